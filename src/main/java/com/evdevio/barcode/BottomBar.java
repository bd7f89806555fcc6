/*
 * Wires the five bottom-bar buttons of a screen to one shared listener and highlights the button
 * of the screen the user is on. A tap maps the button's id to a screen class and starts that
 * screen.
 */
package com.evdevio.barcode;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evdevio.barcode.history.FavoritesActivity;
import com.evdevio.barcode.history.HistoryActivity;
import com.evdevio.barcode.more.moreActivity;
import com.evdevio.barcode.share.GenerMain;

/**
 * The bottom bar of the scan, generator list and More screens: each button opens its screen, and
 * the current screen's button is marked with active_icons.
 */
public final class BottomBar implements View.OnClickListener {
    /**
     * bind needs every one of these ids in the caller's layout, or findViewById returns null and
     * the call throws.
     */
    private static final int[] BUTTONS = {R.id.history, R.id.fav, R.id.shot, R.id.gener, R.id.settings};

    private final Activity activity;

    private BottomBar(Activity activity) {
        this.activity = activity;
    }

    public static void bind(Activity activity, int currentButton) {
        BottomBar bar = new BottomBar(activity);
        for (int id : BUTTONS) {
            activity.findViewById(id).setOnClickListener(bar);
        }
        activity.findViewById(currentButton).setBackgroundResource(R.drawable.active_icons);
    }

    @Override
    public void onClick(View view) {
        Class<?> screen;
        switch (view.getId()) {
            case R.id.history:
                screen = HistoryActivity.class;
                break;
            case R.id.fav:
                screen = FavoritesActivity.class;
                break;
            case R.id.shot:
                screen = CaptureActivity.class;
                break;
            case R.id.gener:
                screen = GenerMain.class;
                break;
            // Of the bound ids, only R.id.settings reaches this branch, so it opens the More
            // screen.
            default:
                screen = moreActivity.class;
                break;
        }
        Intent intent = new Intent(activity, screen);
        // CLEAR_TOP finishes anything above an existing instance of the screen, so moving between
        // tabs does not stack copies of it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
