package com.tordeza.market.module.comm.view.BigImageView.indicator;

import android.view.View;

import com.tordeza.market.module.comm.view.BigImageView.view.BigImageView;

/**
 * ProgressIndicator interface.
 * Use this to implement a custom progress indicator
 */
public interface ProgressIndicator {

  /**
   * Called when image loading progress and returns a view which called the view's method
   * {@link BigImageView#setProgressView} to display.
   */
  View getView(BigImageView parent);

  /**
   * Called on UiThread when image loading starts
   */
  void onStart();

  /**
   * Called on UiThread when image loading provides progress updates.
   */
  void onProgress(int progress);

  /**
   * Called on UiThread when image loading finishes.
   */
  void onFinish();
}
