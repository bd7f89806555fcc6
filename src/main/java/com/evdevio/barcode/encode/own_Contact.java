/*
 * Contact entry screen: the user fills seven text fields and taps a generate button, which packs
 * them into a Bundle and starts the encode action for a QR code. A bottom row of navigation
 * buttons opens history, favorites, capture, generator or more screens. KeyboardVisibilityListener
 * reads this activity's downButtons field directly to hide that row while the keyboard is up.
 */
package com.evdevio.barcode.encode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevio.barcode.BUNDLE_KEY;
import com.evdevio.barcode.CaptureActivity;
import com.evdevio.barcode.R;
import com.evdevio.barcode.history.FavoritesActivity;
import com.evdevio.barcode.history.HistoryActivity;
import com.evdevio.barcode.more.moreActivity;
import com.evdevio.barcode.share.GenerMain;
import com.google.zxing.BarcodeFormat;

public class own_Contact extends Activity implements View.OnClickListener {
    /**
     * Package-private so KeyboardVisibilityListener can toggle its visibility; it must be assigned
     * before the layout listener first fires.
     */
    RelativeLayout downButtons;
    Intent launchIntent;
    TextView historyButton, favButton, shotButton, generButton, settingsButton, completeGenButton;
    EditText nameField, phoneField, orgField, addressField, notesField , urlField, emailField;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // Window features must be requested before setContentView, or Android throws at runtime.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.own_contact);

        launchIntent = getIntent();

        // Looked up before the listener is registered below, so the first layout callback never
        // sees a null bar.
        downButtons = (RelativeLayout) findViewById(R.id.own_contact_down_buttons);

        historyButton = (TextView) findViewById(R.id.history);
        favButton = (TextView) findViewById(R.id.fav);
        shotButton = (TextView) findViewById(R.id.shot);
        generButton = (TextView) findViewById(R.id.gener);
        settingsButton = (TextView) findViewById(R.id.settings);
        completeGenButton = (TextView) findViewById(R.id.complete_gen);

        nameField = (EditText) findViewById(R.id.edit_name);
        phoneField = (EditText) findViewById(R.id.edit_phone);
        orgField = (EditText) findViewById(R.id.edit_org);
        addressField = (EditText) findViewById(R.id.edit_adress);
        urlField = (EditText) findViewById(R.id.edit_url);
        notesField = (EditText) findViewById(R.id.edit_notes);
        emailField = (EditText) findViewById(R.id.edit_email);

        historyButton.setOnClickListener(this);
        favButton.setOnClickListener(this);
        shotButton.setOnClickListener(this);
        generButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        completeGenButton.setOnClickListener(this);

        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.mail_frame_layout);
        // The listener runs on every layout pass of this frame's tree, including each keyboard
        // open and close that resizes it.
        frameLayout.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this, frameLayout));
    }

    @Override
    public void onClick(View v) {
        // Clicks from views with any other id fall through the switch and do nothing.
        int id = v.getId();
        Intent intent;

        switch (id) {
            case R.id.history:
                intent = new Intent("android.intent.action.VIEW");
                // Each screen switch also finishes this activity, so typed text is not kept.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                intent.setClassName(this, HistoryActivity.class.getName());
                startActivity(intent);
                finish();
                break;

            case R.id.fav:
                intent = new Intent("android.intent.action.VIEW");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                intent.setClassName(this, FavoritesActivity.class.getName());
                startActivity(intent);
                finish();
                break;

            case R.id.shot:
                intent = new Intent("android.intent.action.VIEW");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                intent.setClassName(this, CaptureActivity.class.getName());
                startActivity(intent);
                finish();
                break;

            // Unlike the cases above, these two use explicit class intents without the
            // clear-when-task-reset flag.
            case R.id.gener:
                startActivity(new Intent(this, GenerMain.class));
                finish();
                break;

            case R.id.settings:
                startActivity(new Intent(this, moreActivity.class));
                finish();
                break;

            case R.id.complete_gen:
                // Empty fields are stored as empty strings, not left out, so the receiver always
                // gets all seven keys; phone and email use the first key of each BUNDLE_KEY array.
                Bundle bundle = new Bundle();
                bundle.putString("name", nameField.getText().toString());
                bundle.putString(BUNDLE_KEY.PHONE_KEYS[0], phoneField.getText().toString());
                bundle.putString("company", orgField.getText().toString());
                bundle.putString("postal", addressField.getText().toString());
                bundle.putString(BUNDLE_KEY.EMAIL_KEYS[0], emailField.getText().toString());
                bundle.putString("URL_KEY", urlField.getText().toString());
                bundle.putString("NOTE_KEY", notesField.getText().toString());
                // Implicit intent on a custom action, resolved by whichever activity declares it;
                // the receiver reads ENCODE_TYPE, ENCODE_DATA and ENCODE_FORMAT to build the code.
                intent = new Intent("com.evdevio.barcode.ENCODE");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                intent.putExtra("ENCODE_TYPE", "CONTACT_TYPE");
                intent.putExtra("ENCODE_DATA", bundle);
                intent.putExtra("ENCODE_FORMAT", BarcodeFormat.QR_CODE.toString());
                intent.putExtra("type", "ADDRESSBOOK");
                // Copies the VCARD flag from the intent that launched this screen, defaulting to
                // true when the caller gave none.
                intent.putExtra("USE_VCARD", getIntent().getBooleanExtra("VCARD", true));
                startActivity(intent);
                finish();
                break;
        }
    }
}
