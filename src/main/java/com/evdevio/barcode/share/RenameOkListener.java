package com.evdevio.barcode.share;

import android.content.DialogInterface;
import android.text.Editable;
import android.widget.EditText;

/**
 * Stores the typed text under adapter.rowId, then has the screen that owns the adapter close the
 * row and reload its list.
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

        parent.adapter.reload(position);
    }
}
