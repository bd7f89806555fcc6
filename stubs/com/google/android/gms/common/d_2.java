// Stand-in for the connection-failed listener of Google's location library, which is not served
// here. The stand-in client never fails, so nothing is called on it.
package com.google.android.gms.common;

public interface d_2 {
}
