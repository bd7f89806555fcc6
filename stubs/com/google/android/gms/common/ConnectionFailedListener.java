// Stand-in for the connection-failed listener of Google's Play services client, which is not served
// here. The stand-in client never tries to connect, so nothing is called on it.
package com.google.android.gms.common;

public interface ConnectionFailedListener {
}
