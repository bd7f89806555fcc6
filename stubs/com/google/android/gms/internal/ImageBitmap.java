// Stand-in for the loaded image of Google's Play services, which is not served here. The stand-in
// client loads no image, so none is made.
package com.google.android.gms.internal;

public final class ImageBitmap {
    private ImageBitmap() {
    }
}
