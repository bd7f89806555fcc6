package com.evdevio.barcode.share;

import android.content.DialogInterface;
import android.text.Editable;
import android.widget.EditText;

import com.evdevio.barcode.history.HistoryActivity;

/**
 * Stores the typed text under adapter.rowId, then reloads the list. This casts the activity to
 * HistoryActivity, so the adapter must belong to one.
 */
final class RenameOkListener implements DialogInterface.OnClickListener {
    final RenameClickListener parent;
    private final EditText input;
    private final int position;

    RenameOkListener(RenameClickListener parent, EditText input, int position) {
        this.parent = parent;
        this.input = input;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Editable value = input.getText();
        parent.adapter.updatedText = value.toString();
        parent.adapter.historyStore.updateHistoryItem(Integer.toString(parent.adapter.rowId), parent.adapter.updatedText);


        ((HistoryActivity) parent.adapter.activity).setSwipeOffset(position);
        ((HistoryActivity) parent.adapter.activity).loadHistory();
    }
}
