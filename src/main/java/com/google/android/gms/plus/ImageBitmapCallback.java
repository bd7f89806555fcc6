/*
 * Receives the ImageBitmap result of PlusClient.loadImageBitmap along with its ImageRequest.
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.ImageRequest;
import com.google.android.gms.internal.ImageBitmap;

public interface ImageBitmapCallback {
   void onImageLoaded(ImageRequest request, ImageBitmap bitmap);
}
