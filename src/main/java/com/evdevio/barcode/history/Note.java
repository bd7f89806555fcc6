package com.evdevio.barcode.history;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.evdevio.barcode.R;
import com.evdevio.barcode.more.moreActivity;

/**
 * Shows the "text" extra sent by the list screens, under the same bottom bar.
 */
public class Note extends Activity implements View.OnClickListener {
    TextView noteText;
    TextView historyButton;
    TextView favButton;
    TextView shotButton;
    TextView generButton;
    TextView settingsButton;

    @Override
    public void onClick(View view) {
            Intent intent = new Intent("android.intent.action.VIEW");
            // Every bar button finishes this screen after starting its target, so a note never
            // stays in the back stack under another screen.
            switch (view.getId()) {
                case R.id.history:
                    Intent intent4 = new Intent("android.intent.action.VIEW");
                    intent4.setClassName(this, com.evdevio.barcode.history.HistoryActivity.class.getName());
                    startActivity(intent4);
                    finish();
                    break;

                case R.id.fav:
                    intent.setClassName(this, com.evdevio.barcode.history.FavoritesActivity.class.getName());
                    startActivity(intent);
                    finish();
                    break;

                case R.id.shot:
                    intent.setClassName(this, com.evdevio.barcode.CaptureActivity.class.getName());
                    startActivity(intent);
                    finish();
                    break;

                case R.id.gener:
                    Intent intent3 = new Intent(this, com.evdevio.barcode.share.GenerMain.class);
                    startActivity(intent3);
                    finish();
                    break;

                case R.id.settings:
                    Intent intent2 = new Intent(this, moreActivity.class);
                    startActivity(intent2);
                    finish();
                    break;
            }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("Barc", "In Note");
        // Must run before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.note);
        Intent intent2 = getIntent();
        // This is null when the caller sent no "text" extra.
        String text = intent2.getStringExtra("text");
        Log.d("Barc", "Message from Note     " + text);
        noteText = (TextView)findViewById(R.id.note_back_created);
        noteText.setText(text);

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
