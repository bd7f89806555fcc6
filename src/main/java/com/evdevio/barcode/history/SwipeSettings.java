package com.evdevio.barcode.history;

import com.fortysevendeg.android.swipelistview.SwipeListView;

/**
 * The swipe settings that the list screens give their SwipeListView: a row swipes to the left to
 * show its buttons. Offsets are in dp; each screen turns them into pixels.
 */
public final class SwipeSettings {
    private static final SwipeSettings INSTANCE = new SwipeSettings();

    private final int swipeMode = SwipeListView.SWIPE_MODE_LEFT;
    private final int leftAction = SwipeListView.SWIPE_ACTION_REVEAL;
    private final int rightAction = SwipeListView.SWIPE_ACTION_REVEAL;
    private final float leftOffsetDp = 80f;
    private final float rightOffsetDp = 0f;
    private final long animationTime = 250L;
    private final boolean openOnLongPress = false;

    private SwipeSettings() {
    }

    public static SwipeSettings getInstance() {
        return INSTANCE;
    }

    public int getSwipeMode() {
        return swipeMode;
    }

    public int getLeftAction() {
        return leftAction;
    }

    public int getRightAction() {
        return rightAction;
    }

    public float getLeftOffsetDp() {
        return leftOffsetDp;
    }

    public float getRightOffsetDp() {
        return rightOffsetDp;
    }

    public long getAnimationTime() {
        return animationTime;
    }

    public boolean getOpenOnLongPress() {
        return openOnLongPress;
    }
}
