package com.tordeza.library.base;

import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Activity registered on the event bus from creation to destruction. It is registered before
 * init runs, so answers to requests posted in init reach it.
 */
public abstract class EventActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // EventBus throws on a second register of the same instance, so registration is skipped
        // when it is already in place.
        if (!EventBus.getDefault().isRegistered(this)) {
            try {
                EventBus.getDefault().register(this);
            } catch (EventBusException e) {
                // A subclass without @Subscribe methods has nothing to receive.
                e.printStackTrace();
            }
        }
        // Registration comes before super.onCreate, so events posted during it already reach this
        // activity.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Unregisters before super, so no event is delivered while the activity is being torn
        // down.
        super.onDestroy();
    }
}
