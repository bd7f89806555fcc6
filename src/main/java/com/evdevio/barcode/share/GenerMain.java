/*
 * Shows the generated codes in a swipe list. onResume reloads the list from HistoryStore each time
 * the screen comes forward, so a code made in EncodeActivity appears on return. loadHistory keeps
 * only rows named "generator", in the newest-first order that getItems gives. showIntent packs a
 * stored item into the extras that showQR reads, and both this screen and EncodeActivity use it.
 */
package com.evdevio.barcode.share;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.evdevio.barcode.BottomBar;
import com.evdevio.barcode.R;
import com.evdevio.barcode.history.HistoryItem;
import com.evdevio.barcode.history.HistoryStore;
import com.fortysevendeg.android.swipelistview.SwipeListView;

/**
 * Lists the generated codes (rows named "generator"), newest first; a tap shows a code in showQR,
 * and the new-code button opens TypeActivity.
 */
public final class GenerMain extends ListActivity implements View.OnClickListener {
    private HistoryStore historyStore;
    private HistoryAdapter adapter;
    private SwipeListView swipeListView;

    /**
     * The intent that shows item's stored code in showQR, with the extras showQR reads.
     */
    public static Intent showIntent(Context context, HistoryItem item) {
        Intent intent = new Intent(context, showQR.class);
        // The "id" extra carries the PNG bytes of the code, not a row id.
        intent.putExtra("id", item.getImage());
        intent.putExtra("real_type", item.getType());
        intent.putExtra("title", item.getTitle());
        intent.putExtra("text", item.getResult().getText());
        // getDate formats the saved timestamp in the current locale at the time of the call.
        intent.putExtra("time", item.getDate());
        return intent;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.gener_main);
        historyStore = new HistoryStore(this);
        adapter = new HistoryAdapter(this);
        swipeListView = (SwipeListView) findViewById(android.R.id.list);
        swipeListView.setAdapter(adapter);
        findViewById(R.id.gener_new).setOnClickListener(this);
        BottomBar.bind(this, R.id.gener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadHistory();
    }

    public void loadHistory() {
        adapter.clear();
        for (HistoryItem item : historyStore.getItems()) {
            // The match ignores case, so a row named "Generator" is also kept.
            if ("generator".equalsIgnoreCase(item.getName())) {
                adapter.add(item);
            }
        }
    }

    public void setSwipeOffset(int position) {
        swipeListView.a(position);
    }

    @Override
    public void onClick(View view) {
        // Only gener_new uses this listener; the bottom-bar buttons have their own.
        startActivity(new Intent(this, TypeActivity.class));
    }

    @Override
    protected void onListItemClick(ListView listView, View view, int position, long id) {
        // The list's position counts header views while the adapter's does not; with one header,
        // row 1 is item 0.
        HistoryItem item = adapter.getItem(position - swipeListView.getHeaderViewsCount());
        startActivity(showIntent(this, item));
    }
}
