/*
 * Checks that PlusClient passes registration, lookup and unregistration of connection callbacks
 * and failure listeners through to the PlusClientImpl in its delegate field, and that a client
 * left with no delegate throws NullPointerException.
 */
package com.google.android.gms.plus;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.common.ConnectionCallbacks;
import com.google.android.gms.common.ConnectionFailedListener;
import com.google.android.gms.internal.PlusClientImpl;

import org.junit.Test;

/**
 * PlusClient hands each call to its delegate, here the stand-in that never signs in.
 */
public class PlusClientTest {

    @Test
    public void registrationShowsThroughTheDelegateAndUnregistrationClearsIt() {
        PlusClient client = new PlusClient();
        // The field must be set before any call; the second test shows that isConnected on a
        // client without it throws.
        client.delegate = new PlusClientImpl();
        ConnectionCallbacks callbacks = new ConnectionCallbacks() { };
        ConnectionFailedListener listener = new ConnectionFailedListener() { };
        client.registerConnectionCallbacks(callbacks);
        client.registerConnectionFailedListener(listener);
        assertTrue(client.isConnectionCallbacksRegistered(callbacks));
        assertTrue(client.isConnectionFailedListenerRegistered(listener));
        // PlusClientImpl's isConnected returns false in every case, so registering callbacks
        // starts no connection.
        assertFalse(client.isConnected());
        client.unregisterConnectionCallbacks(callbacks);
        client.unregisterConnectionFailedListener(listener);
        // The anonymous instances compare by identity, so only these same objects match entries in
        // the delegate's sets.
        assertFalse(client.isConnectionCallbacksRegistered(callbacks));
        assertFalse(client.isConnectionFailedListenerRegistered(listener));
    }

    @Test(expected = NullPointerException.class)
    public void aClientWithoutDelegateThrows() {
        new PlusClient().isConnected();
    }
}
