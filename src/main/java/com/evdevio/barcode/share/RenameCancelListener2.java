/*
 * Handles the rename dialog's cancel button by doing nothing, so the stored name stays unchanged.
 */
package com.evdevio.barcode.share;

import android.content.DialogInterface;

final class RenameCancelListener2 implements DialogInterface.OnClickListener {


  final showQR qr;

  RenameCancelListener2(showQR qr) {
	this.qr = qr;
  }

@Override
public void onClick(DialogInterface dialog, int which) {
	
}

}
