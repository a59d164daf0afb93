/*
 * Base for the app's activities. onCreate records the activity in a static field, sets the
 * subclass's layout unless getLayout() is 0 or isMVVM() is true, and then calls init. Resume and
 * pause are reported to MobclickAgent. Permission results are passed to PermissionsUtils together
 * with the app-wide call listener.
 */
package com.tordeza.library.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.tordeza.library.module.play.VedioPlayer;
import com.tordeza.library.utils.PermissionsUtils;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public abstract class BaseActivity extends AppCompatActivity {
    public static BaseActivity baseActivity;
    /**
     * These lists are separate objects from BaseApp's static lists of the same names.
     */
    public static ArrayList<TXCloudVideoView> vedio_view = new ArrayList<TXCloudVideoView>();
    public static ArrayList<VedioPlayer> vedioPlayers = new ArrayList<VedioPlayer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every created activity overwrites this, so it holds the latest one created, not
        // necessarily the one on screen.
        baseActivity = this;
        if (getLayout() != 0) {
            // A failing setContentView is only printed, and init still runs below with no layout
            // set.
            try {
                if (!isMVVM()){
                    setContentView(getLayout());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs after the content view is set, so subclasses can look up their views here. When
        // isMVVM() is true, nothing was set and init has to supply the content.
        init(savedInstanceState);


    }

    public abstract int getLayout();

    public boolean isMVVM() {
        return false;
    }


    public abstract void init(Bundle savedInstanceState);

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public boolean isPermissions() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The call permission asked for by BaseApp.callPhoneService answers here.
        PermissionsUtils.onRequestPermissionsResult(BaseApp.getInstance().getCallCustomerPhoneListener(), requestCode, grantResults);
    }


    public void showToast(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

}
