/*
 * Decodes source rectangles of an image at a sample size; init takes the uri and returns a Point,
 * and recycle releases the decoder.
 */
package com.tordeza.market.module.comm.view.subsamplingScaleImageView.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

public interface ImageRegionDecoder {

    Point init(Context context, Uri uri) throws Exception;

    Bitmap decodeRegion(Rect sRect, int sampleSize);

    boolean isReady();

    void recycle();
}
