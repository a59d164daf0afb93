/*
 * Presenter contract with a single start() hook and nothing else.
 */
package com.tordeza.library.base;

public interface BasePresenter {
    void start();
}
