// Stand-in for the connection callbacks of Google's Play services client, which is not served here.
// The stand-in client never connects, so nothing is called on them.
package com.google.android.gms.common;

public interface ConnectionCallbacks {
}
