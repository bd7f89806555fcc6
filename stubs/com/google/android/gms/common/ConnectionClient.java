// Stand-in for the client interface of Google's Play services, which is not served here: what a
// client says of its connection and the callbacks registered with it.
package com.google.android.gms.common;

public interface ConnectionClient {
    boolean isConnected();

    void registerConnectionCallbacks(ConnectionCallbacks callbacks);

    boolean isConnectionCallbacksRegistered(ConnectionCallbacks callbacks);

    void unregisterConnectionCallbacks(ConnectionCallbacks callbacks);

    void registerConnectionFailedListener(ConnectionFailedListener listener);

    boolean isConnectionFailedListenerRegistered(ConnectionFailedListener listener);

    void unregisterConnectionFailedListener(ConnectionFailedListener listener);
}
