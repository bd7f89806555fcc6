/*
 * Opens a rename dialog with an empty text field for one history row. Before the dialog is shown,
 * it looks up the row id of the item's result in the history store and leaves it in adapter.rowId,
 * where the OK listener reads it.
 */
package com.evdevio.barcode.share;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.evdevio.barcode.history.HistoryItem;

final class RenameClickListener implements View.OnClickListener {
    final HistoryAdapter adapter;
    private final HistoryItem item;
    private final int position;

    RenameClickListener(HistoryAdapter adapter, HistoryItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {

        final EditText input = new EditText(adapter.activity);

        // This must run before OK can be pressed. The lookup key is the Result's toString(), not
        // the text the delete button uses.
        adapter.rowId = adapter.historyStore.findRowId(item.getResult().toString());


        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
        builder.setTitle("Update");
        builder.setMessage("");
        builder.setView(input);

        builder.setPositiveButton("Ok", new RenameOkListener(this, input, position));
        builder.setNegativeButton("Cancel", new RenameCancelListener(this));
        builder.show();
    }
}
