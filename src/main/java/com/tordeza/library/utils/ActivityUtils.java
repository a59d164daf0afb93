/*
 * Wraps single fragment operations on a FragmentManager, each in its own transaction that is
 * committed at once.
 */
package com.tordeza.library.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Fragment transactions on a container view.
 */
public class ActivityUtils {

    /**
     * Adds the fragment on top of what the container already shows.
     */
    public static void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int frameId) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Adding to a container that already holds fragments stacks the new one above them;
        // nothing is put on the back stack.
        transaction.add(frameId, fragment);
        transaction.commit();
    }

    public static void replaceFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int frameId) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Removes every fragment in frameId before adding this one.
        transaction.replace(frameId, fragment);
        transaction.commit();
    }

    /**
     * A null fragment is ignored.
     */
    public static void removeFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int frameId) {
        if (fragment == null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // frameId is not used; the fragment is removed from whatever container holds it.
        transaction.remove(fragment);
        transaction.commit();
    }
}
