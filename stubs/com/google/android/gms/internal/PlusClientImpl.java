// Stand-in for the Google+ sign-in client, a sign-in service that is not rebuilt here: it never
// signs in (isConnected is false), keeps the callbacks and listeners registered with it, and answers
// each image load with its request and no image.
package com.google.android.gms.internal;

import android.net.Uri;

import com.google.android.gms.common.ConnectionCallbacks;
import com.google.android.gms.common.ConnectionFailedListener;
import com.google.android.gms.common.ImageRequest;
import com.google.android.gms.plus.ImageBitmapCallback;
import com.google.android.gms.plus.ImageFileCallback;

import java.util.LinkedHashSet;
import java.util.Set;

public final class PlusClientImpl {
    private final Set<ConnectionCallbacks> callbacks = new LinkedHashSet<ConnectionCallbacks>();
    private final Set<ConnectionFailedListener> failedListeners = new LinkedHashSet<ConnectionFailedListener>();

    public boolean isConnected() {
        return false;
    }

    public void registerConnectionCallbacks(ConnectionCallbacks connectionCallbacks) {
        callbacks.add(connectionCallbacks);
    }

    public boolean isConnectionCallbacksRegistered(ConnectionCallbacks connectionCallbacks) {
        return callbacks.contains(connectionCallbacks);
    }

    public void unregisterConnectionCallbacks(ConnectionCallbacks connectionCallbacks) {
        callbacks.remove(connectionCallbacks);
    }

    public void registerConnectionFailedListener(ConnectionFailedListener listener) {
        failedListeners.add(listener);
    }

    public boolean isConnectionFailedListenerRegistered(ConnectionFailedListener listener) {
        return failedListeners.contains(listener);
    }

    public void unregisterConnectionFailedListener(ConnectionFailedListener listener) {
        failedListeners.remove(listener);
    }

    public void loadImageFile(ImageFileCallback callback, Uri uri, int size) {
        callback.onImageLoaded(new ImageRequest(uri.toString(), size), null);
    }

    public void loadImageBitmap(ImageBitmapCallback callback, String url) {
        callback.onImageLoaded(new ImageRequest(url, 0), null);
    }
}
