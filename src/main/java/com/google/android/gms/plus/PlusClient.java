/*
 * Public facade whose every method forwards its arguments unchanged to a PlusClientImpl, adding no
 * state or checks of its own. Connection listeners are registered, queried and removed through it,
 * and image loads hand their results to the ImageFileCallback or ImageBitmapCallback supplied.
 */
package com.google.android.gms.plus;

import android.net.Uri;

import com.google.android.gms.common.ConnectionCallbacks;
import com.google.android.gms.common.ConnectionClient;
import com.google.android.gms.common.ConnectionFailedListener;
import com.google.android.gms.internal.PlusClientImpl;

public final class PlusClient implements ConnectionClient {
   /**
    * Package-private and not assigned in this class, so code in this package must set it before
    * any method is called, or each call throws NullPointerException.
    */
   PlusClientImpl delegate;

   public final void registerConnectionCallbacks(ConnectionCallbacks callbacks) {
      this.delegate.registerConnectionCallbacks(callbacks);
   }

   public final void registerConnectionFailedListener(ConnectionFailedListener listener) {
      this.delegate.registerConnectionFailedListener(listener);
   }

   /**
    * The size value is passed through without validation, so any range rules are left to the
    * delegate.
    */
   public final void loadImageFile(ImageFileCallback callback, Uri uri, int size) {
      this.delegate.loadImageFile(callback, uri, size);
   }

   public final void loadImageBitmap(ImageBitmapCallback callback, String url) {
      this.delegate.loadImageBitmap(callback, url);
   }

   public final boolean isConnected() {
      return this.delegate.isConnected();
   }

   public final boolean isConnectionCallbacksRegistered(ConnectionCallbacks callbacks) {
      return this.delegate.isConnectionCallbacksRegistered(callbacks);
   }

   public final boolean isConnectionFailedListenerRegistered(ConnectionFailedListener listener) {
      return this.delegate.isConnectionFailedListenerRegistered(listener);
   }

   public final void unregisterConnectionCallbacks(ConnectionCallbacks callbacks) {
      this.delegate.unregisterConnectionCallbacks(callbacks);
   }

   public final void unregisterConnectionFailedListener(ConnectionFailedListener listener) {
      this.delegate.unregisterConnectionFailedListener(listener);
   }
}
