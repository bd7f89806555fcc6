// Stand-in for the map fragment of Google's map library, which is not served here: it shows a plain
// text view in place of a map, and hands out the b_2 map over that view.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SupportMapFragment extends Fragment {
    private b_2 map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(getActivity());
        map = new b_2(view);
        return view;
    }

    /** The map; null until the fragment has its view. */
    public b_2 z() {
        return map;
    }
}
