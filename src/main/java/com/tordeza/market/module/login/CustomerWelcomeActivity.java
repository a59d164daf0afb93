/*
 * Launch screen that sets the device id, then opens home when a token is stored or login
 * otherwise, and finishes itself.
 */
package com.tordeza.market.module.login;

import android.content.Intent;
import android.os.Bundle;

import com.tordeza.library.base.BaseActivity;
import com.tordeza.library.base.BaseApp;
import com.tordeza.library.utils.DeviceUtil;
import com.tordeza.market.CustomerApp;
import com.tordeza.market.R;
import com.tordeza.market.module.home.HomeActivity;

import java.util.UUID;

public class CustomerWelcomeActivity  extends BaseActivity {
    public void initDeviceIdYes()
    {
        try {
            // If DeviceUtil throws, a random UUID is used instead, so the id then differs on each
            // launch.
            BaseApp.DEVICES_ID =  DeviceUtil.getDeviceId(this);
        } catch (Exception e) {
            e.printStackTrace();
            BaseApp.DEVICES_ID = UUID.randomUUID().toString();
        }

        // A null or empty token both count as logged out.
        if(CustomerApp.TOKEN != null && !"".equals(CustomerApp.TOKEN)){
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, CustomerLoginActivity.class);
            startActivity(intent);
        }
        // Finished so that the welcome screen does not stay on the back stack.
        finish();
    }

    @Override
    public int getLayout() {
        return R.layout.welcome_activity;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        initDeviceIdYes();
    }
}
