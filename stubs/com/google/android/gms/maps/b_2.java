// Stand-in for the map of Google's map library, which is not served here: nothing is drawn. It
// keeps the markers added to it and lists their places in its view; a long press on the view hands
// the pressed place (the view's width spans longitudes -180..180, its height latitudes 90..-90) to
// the long-click listener.
package com.google.android.gms.maps;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class b_2 implements View.OnTouchListener, View.OnLongClickListener {
    private final TextView view;
    private final List<l.o_2> markers = new ArrayList<l.o_2>();
    private d_2 longClickListener;
    private float touchX;
    private float touchY;

    b_2(TextView view) {
        this.view = view;
        view.setOnTouchListener(this);
        view.setOnLongClickListener(this);
    }

    /** Removes every marker. */
    public void b() {
        markers.clear();
        show();
    }

    /** Adds a marker. */
    public void a(l.o_2 marker) {
        markers.add(marker);
        show();
    }

    /** Sets up the map's own controls; this map has none. */
    public void c() {
    }

    /** Sets the listener of long presses on the map. */
    public void a(d_2 listener) {
        longClickListener = listener;
    }

    private void show() {
        StringBuilder text = new StringBuilder();
        for (l.o_2 marker : markers) {
            text.append(marker.c().a).append(", ").append(marker.c().b).append('\n');
        }
        view.setText(text.toString().trim());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchY = event.getY();
        }
        return false;
    }

    @Override
    public boolean onLongClick(View v) {
        if (longClickListener == null) {
            return false;
        }
        double latitude = 90 - 180.0 * touchY / v.getHeight();
        double longitude = 360.0 * touchX / v.getWidth() - 180;
        longClickListener.a(new l.j_2(latitude, longitude));
        return true;
    }
}
