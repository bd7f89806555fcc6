/*
 * Sends a row's text through the system share sheet. For a generated code it also attaches the
 * stored PNG, redrawn by showQR.onWhite and saved as a JPEG file.
 */
package com.evdevio.barcode.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shares the row's text. A generated row's picture goes with it as a JPEG on white, written to
 * HistoryAdapter.getShareImageFile, as showQR shares it.
 */
final class ShareClickListener implements View.OnClickListener {
    final HistoryAdapter adapter;
    private final String text;

    ShareClickListener(HistoryAdapter adapter, String text) {
        this.adapter = adapter;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        byte[] picture = adapter.historyStore.getPictureByText(text);
        // A scan has no picture and gets no file, so it is shared as plain text only; a null file
        // has the same result.
        File file = picture == null ? null : HistoryAdapter.getShareImageFile(adapter);
        if (file != null) {
            Bitmap jpeg = showQR.onWhite(picture);
            try (FileOutputStream out = new FileOutputStream(file)) {
                jpeg.compress(Bitmap.CompressFormat.JPEG, 90, out);
                // Set only after compress returns, so an IOException leaves the intent as plain
                // text with no stream.
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                shareIntent.setType("image/jpeg");
            } catch (IOException e) {
                Log.d("Barc", " Exp in save :  " + e);
            }
        }
        // Starts the share whether or not the picture was written.
        adapter.activity.startActivity(shareIntent);
    }
}
