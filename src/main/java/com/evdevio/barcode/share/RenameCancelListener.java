/*
 * Negative button of the rename dialog; it does nothing, so the dialog closes and nothing is
 * stored.
 */
package com.evdevio.barcode.share;

import android.content.DialogInterface;

final class RenameCancelListener implements DialogInterface.OnClickListener {
    final RenameClickListener parent;

    RenameCancelListener(RenameClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
