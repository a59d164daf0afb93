/*
 * Hosts the login fragment and moves to the home screen when a login response succeeds. The
 * fragment posts the login request, and this activity receives the response.
 */
package com.tordeza.market.module.login;

import android.content.Intent;
import android.os.Bundle;

import com.tordeza.library.base.EventActivity;
import com.tordeza.library.manager.event.HttpLoginCode;
import com.tordeza.library.utils.ActivityUtils;
import com.tordeza.library.utils.LogUtil;
import com.tordeza.library.utils.ProgressDialogUtil;
import com.tordeza.market.R;
import com.tordeza.market.module.home.HomeActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomerLoginActivity extends EventActivity {
    CustomerLoginFragment loginFragment;

    @Override
    public int getLayout() {
        return R.layout.login_activity;
    }
    @Override
    public void init(Bundle savedInstanceState) {

        // A new fragment is created on each init and placed into login_frameLayout.
        loginFragment = new CustomerLoginFragment();

        ActivityUtils.replaceFragmentToActivity(
                getSupportFragmentManager(), loginFragment, R.id.login_frameLayout);
    }

    /**
     * Delivered on a background thread rather than the main one. The progress dialog that the
     * fragment's onLogin showed is dismissed here whatever the outcome.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onHttpLoginCodeEvent(HttpLoginCode.ResponseEvent response) {
        ProgressDialogUtil.dismiss();
        if(response.isSuccess()) {
            ProgressDialogUtil.dismiss();
            if(response.isSuccess()) {
                LogUtil.d("登录成功.");
                // The activity is finished before HomeActivity starts, so going back from home
                // does not return to login.
                finish();
                Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes this activity directly.
        finish();
    }

}
