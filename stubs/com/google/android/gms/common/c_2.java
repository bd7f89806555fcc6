// Stand-in for the connection callbacks of Google's location library, which is not served here:
// a() when the client is connected, b() when it is cut off.
package com.google.android.gms.common;

public interface c_2 {
    void a();

    void b();
}
