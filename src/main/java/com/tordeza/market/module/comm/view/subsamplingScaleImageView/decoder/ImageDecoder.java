/*
 * Decodes the whole image at a uri into one bitmap, throwing on failure.
 */
package com.tordeza.market.module.comm.view.subsamplingScaleImageView.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public interface ImageDecoder {

    Bitmap decode(Context context, Uri uri) throws Exception;

}
