package com.evdevio.barcode.share;

import android.app.ListActivity;
import android.view.View;
import android.widget.ListView;

import com.evdevio.barcode.history.HistoryItem;

/**
 * A tap on a row's text or icon. Those views take the tap from the list, so it is passed on as an
 * item click of the list of the screen that owns the adapter.
 */
final class RowClickListener implements View.OnClickListener {
    final HistoryAdapter adapter;
    private final HistoryItem item;

    RowClickListener(HistoryAdapter adapter, HistoryItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        ListView list = ((ListActivity) adapter.activity).getListView();
        int position = adapter.getPosition(item);
        list.performItemClick(v, position + list.getHeaderViewsCount(), adapter.getItemId(position));
    }
}
