// Stand-in for the SwipeListView library, which no registry here serves: a ListView that keeps the
// swipe settings the list screens give it. Rows are not swiped here (their buttons show beside
// their text); a row that is closed or recycled goes back to its resting place.
package com.fortysevendeg.android.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class SwipeListView extends ListView {
    public static final int SWIPE_MODE_LEFT = 3;
    public static final int SWIPE_ACTION_REVEAL = 0;

    int swipeMode;
    int leftAction;
    int rightAction;
    int leftOffset;
    float rightOffset;
    long animationTime;
    boolean openOnLongPress;

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Swipe mode. */
    public void k(int mode) {
        swipeMode = mode;
    }

    /** Action of a swipe to the left. */
    public void l(int action) {
        leftAction = action;
    }

    /** Action of a swipe to the right. */
    public void m(int action) {
        rightAction = action;
    }

    /** Left offset, px. */
    public void b(int offset) {
        leftOffset = offset;
    }

    /** Right offset, px. */
    public void a(float offset) {
        rightOffset = offset;
    }

    /** Animation time, ms. */
    public void a(long time) {
        animationTime = time;
    }

    /** Whether a long press opens a row. */
    public void a(boolean open) {
        openOnLongPress = open;
    }

    /** Closes the row at the adapter position. */
    public void a(int position) {
        View row = getChildAt(position + getHeaderViewsCount() - getFirstVisiblePosition());
        if (row != null) {
            recycle(row, position);
        }
    }

    /** Sets a row view back to its resting place before it shows the item at position. */
    public void recycle(View view, int position) {
        view.setTranslationX(0);
    }
}
