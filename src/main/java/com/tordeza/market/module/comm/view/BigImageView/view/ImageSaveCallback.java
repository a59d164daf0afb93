/*
 * Reports the result of saving an image: its url, or the error.
 */
package com.tordeza.market.module.comm.view.BigImageView.view;

public interface ImageSaveCallback {
  void onSuccess(String url);
  void onFail(Throwable error);
}
