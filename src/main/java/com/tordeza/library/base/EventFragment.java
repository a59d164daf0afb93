package com.tordeza.library.base;

import android.os.Bundle;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment registered on the event bus while its view exists. It is registered before init runs,
 * so answers to requests posted in init reach it. Unless eventPause returns true it stops
 * receiving events while paused.
 */
public abstract class EventFragment extends BaseFragment {

    /**
     * True keeps events coming while the fragment is paused, e.g. while another activity is on top.
     */
    public boolean eventPause() {
        // By default onPause unregisters and onResume registers again.
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Before super, whose init may post requests whose answers must reach this fragment.
        register();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-registers after a pause that unregistered. Otherwise the guard in register makes this
        // a no-op.
        register();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!eventPause()) {
            unregister();
        }
    }

    @Override
    public void onDestroyView() {
        // Always unregisters here, even when eventPause keeps events coming through pauses, since
        // the view is going away.
        unregister();
        super.onDestroyView();
    }

    private void register() {
        // The same instance may be removed and added again, and EventBus rejects a second
        // register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void unregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
