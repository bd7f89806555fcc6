// Stand-in for the map long-click listener of Google's map library, which is not served here.
package com.google.android.gms.maps;

public interface d_2 {
    void a(l.j_2 point);
}
