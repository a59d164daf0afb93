package com.tordeza.market.module.comm.view.BigImageView.loader;

import android.net.Uri;
import android.support.annotation.UiThread;
import android.view.View;

import com.tordeza.market.module.comm.view.BigImageView.view.BigImageView;

import java.io.File;

/**
 * ImageLoader interface.
 *
 * Use this to implement a custom Image loading
 */
public interface ImageLoader {

  /**
   * Called when the large image needs to be loaded.
   * Implementations by this method are responsible for calling methods on callback to notify the caller
   */
  void loadImage(int requestId, Uri uri, Callback callback);

  /**
   * Called when a thumbnail image needs to be shown.
   * Implementations by this method return a view is responsible for displaying the result
   */
  View showThumbnail(BigImageView parent, Uri uri, final int scale);

  /**
   * Called when a cancellation is requested
   */
  void cancel(int requestId);

  /**
   * Called when an image prefetching is requested. The image file is corresponding to the uri will stored in cache
   */
  void prefetch(Uri uri);

  /**
   * Every callback here runs on the UI thread, so implementations may touch views directly but
   * must not block; the loader is responsible for posting back to the main thread before calling.
   */
  @UiThread
  interface Callback {
    /**
     * Called on UiThread when image file is loaded.
     */
    void onSuccess(File image);

    /**
     * Called on UiThread when image loading fails.
     */
    void onFail(Exception error);

    /**
     * Called on UiThread when image loading starts
     */
    void onStart();

    /**
     * Called on UiThread when local cached image file found.
     */
    void onCacheHit(File image);

    /**
     * Called on UiThread when image loading starts and no cache file found.
     */
    void onCacheMiss(File image);

    /**
     * Called on UiThread when image loading provides progress updates.
     */
    void onProgress(int progress);

    /**
     * Called on UiThread when image loading finishes.
     */
    void onFinish();
  }
}
