package com.evdevio.barcode.share;

import android.util.Log;
import android.view.View;

/**
 * Deletes the history entry keyed by the row's detail text, then has GenerMain keep the swipe
 * offset and reload. The adapter's activity must be a GenerMain.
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
        ((GenerMain) adapter.activity).setSwipeOffset(position);
        ((GenerMain) adapter.activity).loadHistory();
    }
}
