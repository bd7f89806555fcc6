/*
 * Handles the rename dialog's confirm button by copying the typed text into the activity's
 * realName and saving it to the history store.
 */
package com.evdevio.barcode.share;

import android.content.DialogInterface;
import android.text.Editable;
import android.util.Log;
import android.widget.EditText;

final class RenameConfirmListener implements DialogInterface.OnClickListener{

    private final EditText input;
	final showQR qr;

  RenameConfirmListener(showQR qr,EditText input) {
	this.qr = qr;
    this.input = input;
  }

 
@Override
public void onClick(DialogInterface dialog, int which) {
	Editable value = input.getText(); 
	
	qr.realName = value.toString();
	Log.d("Barc" , "new real name "+qr.realName);
	
	// itemId was looked up by the rename click before the dialog opened, and it is passed here as
	// a decimal string.
	qr.historyStore.updateHistoryItem(Integer.toString(qr.itemId), qr.realName);
	
}
}
