package com.evdevio.barcode.share;

import android.view.View;
import android.widget.Toast;

import com.evdevio.barcode.R;

/**
 * A long press on a row's text or icon turns the favourite flag of the row holding text over.
 */
final class RowLongClickListener implements View.OnLongClickListener {
    final HistoryAdapter adapter;
    private final String text;

    RowLongClickListener(HistoryAdapter adapter, String text) {
        this.adapter = adapter;
        this.text = text;
    }

    @Override
    public boolean onLongClick(View v) {
        boolean favorite = adapter.historyStore.toggleFavorite(text);
        Toast.makeText(adapter.activity, favorite ? R.string.favorite_on : R.string.favorite_off,
                Toast.LENGTH_SHORT).show();
        return true;
    }
}
