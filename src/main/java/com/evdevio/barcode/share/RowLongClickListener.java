package com.evdevio.barcode.share;

import android.view.View;
import android.widget.Toast;

import com.evdevio.barcode.R;

/**
 * A long press on a row's text or icon turns the favourite flag of the row holding text over, then
 * has the screen that owns the adapter close the row and reload its list.
 */
final class RowLongClickListener implements View.OnLongClickListener {
    final HistoryAdapter adapter;
    private final int position;
    private final String text;

    RowLongClickListener(HistoryAdapter adapter, int position, String text) {
        this.adapter = adapter;
        this.position = position;
        this.text = text;
    }

    @Override
    public boolean onLongClick(View v) {
        boolean favorite = adapter.historyStore.toggleFavorite(text);
        Toast.makeText(adapter.activity, favorite ? R.string.favorite_on : R.string.favorite_off,
                Toast.LENGTH_SHORT).show();
        adapter.reload(position);
        return true;
    }
}
