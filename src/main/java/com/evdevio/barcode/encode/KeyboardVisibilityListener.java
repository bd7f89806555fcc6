/*
 * Hides the activity's bottom button bar while the soft keyboard seems open and shows it again
 * otherwise, by comparing root view height with the watched frame's height on each global layout
 * pass.
 */
package com.evdevio.barcode.encode;

import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final FrameLayout layout;
    final own_Contact activity;

    KeyboardVisibilityListener(own_Contact activityParam, FrameLayout layout) {
        this.activity = activityParam;
        this.layout = layout;
    }

    @Override
    public final void onGlobalLayout() {
        // Example: root 1920 px with the frame shrunk to 1100 px gives 820, above 100, so the bar
        // goes; equal heights give 0 and it returns.
        int heightDiff = this.layout.getRootView().getHeight() - this.layout.getHeight();
        Log.d("Barc", "Height dif : " + heightDiff);

        if (heightDiff > 100) { // if more than 100 pixels, its probably a keyboard...
            activity.downButtons.setVisibility(View.GONE);
            Log.d("Barc", "keyboard shown");
        } else {
            activity.downButtons.setVisibility(View.VISIBLE);
        }
    }
}
