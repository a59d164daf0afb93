package com.tordeza.library.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base for fragments; subclasses supply a layout id and an init hook that runs once the view
 * exists, so getView() is set inside init.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Layout resource for onCreateView. It is inflated with attachToRoot false, because the
     * fragment manager adds the view to the container itself.
     */
    protected abstract int getLayout();

    public abstract void init();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Plain inflation, so binding classes can bind the root view themselves.
        return inflater.inflate(getLayout(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super, so getView() already returns the inflated root when init reads it.
        init();
    }
}
