/*
 * Long-click handler that only logs the event and returns true, marking the long click as
 * consumed.
 */
package com.evdevio.barcode.share;

import android.util.Log;
import android.view.View;

final class TypeLongClickListener implements View.OnLongClickListener {


  final TypeActivity activity;

  TypeLongClickListener(TypeActivity activity) {
    this.activity = activity;
  }

@Override
public boolean onLongClick(View v) {
	Log.d("Barc", "On LONG CLICK");
	return true;
}
  

}
