/*
 * Receives the ParcelFileDescriptor result of PlusClient.loadImageFile along with its
 * ImageRequest.
 */
package com.google.android.gms.plus;

import android.os.ParcelFileDescriptor;

import com.google.android.gms.common.ImageRequest;

public interface ImageFileCallback {
   void onImageLoaded(ImageRequest request, ParcelFileDescriptor descriptor);
}
