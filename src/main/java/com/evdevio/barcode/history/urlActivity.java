package com.evdevio.barcode.history;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

/**
 * Shows a URI row's link as Note shows a text; a tap on the link opens it in a browser.
 */
public class urlActivity extends Note {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        noteText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == noteText) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(noteText.getText().toString())));
        } else {
            super.onClick(view);
        }
    }
}
