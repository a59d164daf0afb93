/*
 * Hosts the market screen by placing a MarketFragment, built from the MarketEntity in the
 * launching intent, into the layout's frame, and decides whether video may play. Wi-Fi at start or
 * on resume allows playback. On a mobile connection, both onResume and the connectivity receiver
 * show one shared, non-cancelable dialog; the chosen mode is stored and posted as an
 * AllowPlayVideoEvent over EventBus. The receiver registered in init is unregistered in onDestroy,
 * which also dismisses the dialog.
 */
package com.tordeza.market.module.market;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.tordeza.library.base.EventActivity;
import com.tordeza.library.model.db.entity.MarketEntity;
import com.tordeza.library.utils.ActivityUtils;
import com.tordeza.library.utils.NetworkUtils;
import com.tordeza.market.R;
import com.tordeza.market.model.event.AllowPlayVideoEvent;

import org.greenrobot.eventbus.EventBus;

public class MarketActivity extends EventActivity {
    private MarketFragment marketFragment;
    private NetworkChange networkChange;
    /**
     * Read through isAllowPlayVideo. Starts false and becomes true on Wi-Fi or when live mode is
     * picked; only the picture-mode button sets it back to false.
     */
    private boolean allowPlayVideo = false;
    /**
     * True only after live mode is picked. While it is false, a mobile connection prompts again.
     */
    private boolean allowPlayVideoSelect = false;
    /**
     * Built on first use and reused, so repeated prompts show the same dialog instance.
     */
    private AlertDialog playModeDialog;

    @Override
    public int getLayout() {
        return R.layout.market_activity;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        if (NetworkUtils.isWifi(this)) {
            allowPlayVideo = true;
        }

        if (marketFragment == null) {
            // The launching intent is expected to carry the MarketEntity under "MARKET_ENTITY";
            // the cast fails if a different Serializable is stored there.
            marketFragment = MarketFragment.newInstance(((MarketEntity) getIntent().getSerializableExtra("MARKET_ENTITY")));
        }
        ActivityUtils.replaceFragmentToActivity(getSupportFragmentManager(), marketFragment, R.id.market_frameLayout);

        IntentFilter intentFilter = new IntentFilter();
        // The filter matches connectivity broadcasts only, so NetworkChange runs on each network
        // switch while the activity is alive.
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkChange = new NetworkChange();
        registerReceiver(networkChange, intentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Like the receiver, a mobile connection prompts only while live mode has not been chosen.
        if (NetworkUtils.isMobile(this) && !allowPlayVideoSelect) {
            showPlayModeDialog();
        } else if (NetworkUtils.isWifi(this)) {
            // This path does not post an AllowPlayVideoEvent, so readers see the change only
            // through isAllowPlayVideo.
            allowPlayVideo = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in init. Unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(networkChange);
        if (playModeDialog != null) {
            // Dismissing here keeps the dialog's window from outliving the activity.
            playModeDialog.dismiss();
        }
    }

    public boolean isAllowPlayVideo() {
        return allowPlayVideo;
    }

    private void showPlayModeDialog() {
        if (playModeDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The user cannot back out, so one of the two buttons always sets the mode.
            builder.setCancelable(false);
            builder.setMessage(R.string.play_mode_tips);
            builder.setPositiveButton(R.string.live_mode, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    allowPlayVideo = true;
                    allowPlayVideoSelect = true;
                    // Posting the flag lets EventBus subscribers learn the choice without polling
                    // isAllowPlayVideo.
                    EventBus.getDefault().post(new AllowPlayVideoEvent(allowPlayVideo));
                }
            });
            builder.setNegativeButton(R.string.picture_mode, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    allowPlayVideo = false;
                    // Picture mode leaves the selection flag false, so the next mobile resume or
                    // connectivity broadcast prompts again.
                    allowPlayVideoSelect = false;
                    EventBus.getDefault().post(new AllowPlayVideoEvent(allowPlayVideo));
                }
            });
            playModeDialog = builder.create();
        }
        // Resume and a broadcast can both ask for the dialog in quick succession; this check keeps
        // it from being shown twice.
        if (!playModeDialog.isShowing()) {
            playModeDialog.show();
        }
    }

    /**
     * Unlike onResume, this receiver does nothing on Wi-Fi, so a switch to Wi-Fi mid-session
     * leaves allowPlayVideo unchanged.
     */
    public class NetworkChange extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (NetworkUtils.isMobile(context) && !allowPlayVideoSelect) {
                showPlayModeDialog();
            }
        }
    }
}
