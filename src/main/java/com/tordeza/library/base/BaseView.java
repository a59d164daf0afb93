/*
 * Declares a view contract for showing a progress indicator with a message and dismissing it.
 */
package com.tordeza.library.base;

public interface BaseView<T> {

    void showProgress(String msg);

    void dismissProgress();

}
