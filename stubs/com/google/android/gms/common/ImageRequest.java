// Stand-in for the image request of Google's Play services, which is not served here: which image
// a load asked for.
package com.google.android.gms.common;

public final class ImageRequest {
    public final String url;
    public final int size;

    public ImageRequest(String url, int size) {
        this.url = url;
        this.size = size;
    }
}
