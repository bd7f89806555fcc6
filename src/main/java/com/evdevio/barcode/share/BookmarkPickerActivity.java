/*
 * Lets the user pick a browser bookmark for qrUrl. The cursor from the query backs the list
 * adapter for the screen's whole life and is closed in onDestroy. A tap reads the URL at the
 * tapped row and returns it.
 */
package com.evdevio.barcode.share;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

/**
 * Lists the browser's bookmarks, each title over its URL. The picked one's URL goes back to qrUrl
 * as the "url" extra.
 */
public final class BookmarkPickerActivity extends ListActivity {
    static final Uri BOOKMARKS_URI = Uri.parse("content://browser/bookmarks");
    private static final String[] COLUMNS = {"_id", "title", "url"};

    private Cursor cursor;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        cursor = getContentResolver().query(BOOKMARKS_URI, COLUMNS, null, null, null);
        setListAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2, cursor,
                new String[] {"title", "url"}, new int[] {android.R.id.text1, android.R.id.text2}, 0));
    }

    @Override
    protected void onListItemClick(ListView listView, View view, int position, long id) {
        // The list has no header, so the position is the cursor row; column 2 is "url" by the
        // order of COLUMNS.
        cursor.moveToPosition(position);
        setResult(RESULT_OK, new Intent().putExtra("url", cursor.getString(2)));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Null when the provider returned no cursor.
        if (cursor != null) {
            cursor.close();
        }
        super.onDestroy();
    }
}
