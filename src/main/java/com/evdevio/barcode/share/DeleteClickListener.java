package com.evdevio.barcode.share;

import android.util.Log;
import android.view.View;

/**
 * Deletes the history entry keyed by the row's detail text, then has the screen that owns the
 * adapter close the row and reload its list.
 */
final class DeleteClickListener implements View.OnClickListener {
    final HistoryAdapter adapter;
    private final int position;
    private final String key;

    DeleteClickListener(HistoryAdapter adapter, int position, String key) {
        this.adapter = adapter;
        this.position = position;
        this.key = key;
    }

    @Override
    public final void onClick(View v) {
        Log.d("Barc", " Delete : " + position);
        adapter.historyStore.deleteHistoryItem(key);
        adapter.reload(position);
    }
}
