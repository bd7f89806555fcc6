/*
 * Shows the text passed in the "text" extra and offers the same bottom bar as the list screens.
 * Each bar button starts its target and then finishes this screen, so Note does not remain in the
 * back stack. Unlike the list screens, it adds no intent flags and highlights no button.
 */
package com.evdevio.barcode.history;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.evdevio.barcode.CaptureActivity;
import com.evdevio.barcode.R;
import com.evdevio.barcode.more.moreActivity;
import com.evdevio.barcode.share.GenerMain;

public class Note extends Activity implements View.OnClickListener {
    TextView noteText;
    TextView historyButton;
    TextView favButton;
    TextView shotButton;
    TextView generButton;
    TextView settingsButton;

    @Override
    public void onClick(View view) {
            // One VIEW intent serves the three cases that set a class name. The generator and
            // settings cases build their own intents from the class instead.
            Intent intent = new Intent("android.intent.action.VIEW");
            // An id that matches no case leaves the intent unused and the screen open.
            switch (view.getId()) {
                case R.id.history:
                    intent.setClassName(this, HistoryActivity.class.getName());
                    startActivity(intent);
                    finish();
                    break;

                case R.id.fav:
                    intent.setClassName(this, FavoritesActivity.class.getName());
                    startActivity(intent);
                    finish();
                    break;

                case R.id.shot:
                    intent.setClassName(this, CaptureActivity.class.getName());
                    startActivity(intent);
                    finish();
                    break;

                case R.id.gener:
                    startActivity(new Intent(this, GenerMain.class));
                    finish();
                    break;

                case R.id.settings:
                    startActivity(new Intent(this, moreActivity.class));
                    finish();
                    break;
            }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("Barc", "In Note");
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.note);
        // Null when the extra is absent; setText then shows an empty view.
        String text = getIntent().getStringExtra("text");
        Log.d("Barc", "Message from Note     " + text);
        noteText = (TextView)findViewById(R.id.note_back_created);
        noteText.setText(text);

        // The note layout must provide all five bar views under these ids, because each is
        // dereferenced immediately when the listener is set.
        historyButton = (TextView)findViewById(R.id.history);
        favButton = (TextView)findViewById(R.id.fav);
        shotButton = (TextView)findViewById(R.id.shot);
        generButton = (TextView)findViewById(R.id.gener);
        settingsButton = (TextView)findViewById(R.id.settings);
        historyButton.setOnClickListener(this);
        favButton.setOnClickListener(this);
        shotButton.setOnClickListener(this);
        generButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
    }
}
