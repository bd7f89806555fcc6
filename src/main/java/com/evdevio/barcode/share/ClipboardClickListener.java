/*
 * Click handler that reads the system clipboard through the owning ShareActivity and hands its
 * text to performShare; a click does nothing when the clipboard holds no text.
 */
package com.evdevio.barcode.share;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

/**
 * Shares the current clipboard text, if there is any.
 */
final class ClipboardClickListener implements View.OnClickListener {

	final ShareActivity activity;

	ClipboardClickListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ClipboardManager clip = (ClipboardManager) activity
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// hasText() is checked first, so getText() is only converted to a String when the
		// clipboard actually has text.
		if (clip.hasText()) {
			activity.performShare(clip.getText().toString());
		}

	}

}
