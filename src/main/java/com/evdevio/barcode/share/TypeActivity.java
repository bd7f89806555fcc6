/*
 * Lets the user pick what kind of content to turn into a QR code and forwards the result to the
 * encoder. Each content tile starts an editor screen for a result under its own request code, and
 * onActivityResult maps that code back and sends the returned text and type in a
 * com.evdevio.barcode.ENCODE intent. The contact tiles instead open a context menu that either
 * starts a new-contact screen or picks a phonebook entry; showContactBarcode reads that entry's
 * fields into a Bundle for a CONTACT_TYPE barcode. useVcard carries the menu choice from the pick
 * to its result, and the bottom bar opens the other screens.
 */
package com.evdevio.barcode.share;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.evdevio.barcode.BUNDLE_KEY;
import com.evdevio.barcode.CaptureActivity;
import com.evdevio.barcode.R;
import com.evdevio.barcode.encode.own_Contact;
import com.evdevio.barcode.history.FavoritesActivity;
import com.evdevio.barcode.history.HistoryActivity;
import com.evdevio.barcode.more.moreActivity;
import com.google.zxing.BarcodeFormat;

public class TypeActivity extends Activity
        implements View.OnClickListener, AdapterView.OnItemLongClickListener {
    private final String logTag = "Barc";

    /**
     * Bottom-bar buttons; each click is routed through onClick by view id.
     */
    TextView historyButton;
    TextView favButton;
    TextView shotButton;
    TextView generButton;
    TextView settingsButton;

    /**
     * Content-type tiles; the vCard and meCard tiles also host context menus.
     */
    TableLayout textLayout;
    TableLayout smsLayout;
    TableLayout telLayout;
    TableLayout meCardLayout;
    TableLayout vCardLayout;
    TableLayout geoLayout;
    TableLayout emailLayout;
    TableLayout urlLayout;

    /**
     * Request codes must agree between the startActivityForResult calls in onClick and the cases
     * in onActivityResult. Email, tel and geo use the literals 4, 5 and 6 instead of named fields.
     */
    private final int textRequestCode = 0;
    private final int contactRequestCode = 1;
    private final int urlRequestCode = 2;
    private final int smsRequestCode = 3;

    /**
     * Sent as USE_VCARD with every phonebook contact barcode; the menu item that started the pick
     * sets it.
     */
    boolean useVcard = false;



    /**
     * Replaces every line feed and carriage return with a space, so "a\r\nb" becomes "a  b" with
     * two spaces; text without either comes back unchanged. The argument must not be null.
     */
    private static String stripNewlines(String encodeContents) {
        if (encodeContents.indexOf('\n') >= 0) {
            // replace \n with space
            encodeContents = encodeContents.replace("\n", " ");
        }
        if (encodeContents.indexOf('\r') >= 0) {
            encodeContents = encodeContents.replace("\r", " ");
        }
        return encodeContents;
    }

    /**
     * Reads the first contact row behind uri and sends its name, phones, first postal address and
     * emails to the encoder as a CONTACT_TYPE QR code. A null uri, a null cursor, a rejected uri
     * or an empty result ends the method quietly with no barcode.
     */
    private void showContactBarcode(Uri uri) {
        Log.i("Barc", "Showing contact URI as barcode: " + uri);
        if (uri == null) {
            return;
        }
        ContentResolver resolver = getContentResolver();

        Bundle bundle = new Bundle();

        // iterate over properties of 1st contact
        Cursor c = null;
        // An IllegalArgumentException from the resolver is handled like a null cursor: the method
        // gives up without a barcode.
        try {
            c = resolver.query(uri, null, null, null, null);
            if (c == null) {
                return;
            }
        } catch (IllegalArgumentException iae) {
            return;
        }
        boolean hasPhone;
        String id;
        String name;
        // Only the first row's id, name and phone flag are read. The finally block closes the
        // cursor on every path, including the early return when the row set is empty.
        try {
            if (!c.moveToFirst()) {
                return;
            }
            id = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));
            name = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            hasPhone = c.getInt(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0;
        } finally {
            c.close();
        }
        // A null or empty name leaves the name key out of the bundle entirely.
        if (name != null && name.length() > 0) {
            bundle.putString("name", stripNewlines(name));
        }
        // get all phones
        if (hasPhone) {
            // Phones are looked up by CONTACT_ID only when HAS_PHONE_NUMBER was positive; the id
            // is placed directly into the selection string.
            Cursor phonesCursor = resolver.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + '=' + id,
                    null, null);
            if (phonesCursor != null) {
                try {
                    int phoneIndex = phonesCursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    int count = 0;
                    // Stores numbers in cursor order under PHONE_KEYS[0], PHONE_KEYS[1] and so on,
                    // and drops the rest once every key is used. For example, with three keys a
                    // fourth number is ignored.
                    while (phonesCursor.moveToNext() && count < BUNDLE_KEY.PHONE_KEYS.length) {
                        String phone = phonesCursor.getString(phoneIndex);
                        bundle.putString(BUNDLE_KEY.PHONE_KEYS[count],
                                stripNewlines(phone));
                        count++;
                    }
                } finally {
                    phonesCursor.close();
                }
            }
        }
        // get address
        Cursor addressCursor = resolver.query(
                ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI,
                null, ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID
                        + '=' + id, null, null);
        // Only the first postal row is used, read from its FORMATTED_ADDRESS column.
        if (addressCursor != null) {
            try {
                if (addressCursor.moveToNext()) {
                    String address = addressCursor.getString(addressCursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS));
                    bundle.putString("postal", stripNewlines(address));
                }
            } finally {
                addressCursor.close();
            }
        }
        // get email address
        Cursor emailCursor = resolver
                .query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                        null, ContactsContract.CommonDataKinds.Email.CONTACT_ID + '='
                                + id, null, null);
        if (emailCursor != null) {
            try {
                int emailAddr = emailCursor
                        .getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA);
                int count = 0;
                // Same cap as for phones, this time using EMAIL_KEYS; addresses come from the DATA
                // column.
                while (emailCursor.moveToNext()
                        && count < BUNDLE_KEY.EMAIL_KEYS.length) {
                    String email = emailCursor.getString(emailAddr);
                    bundle.putString(BUNDLE_KEY.EMAIL_KEYS[count],
                            stripNewlines(email));
                    count++;
                }
            } finally {
                emailCursor.close();
            }
        }


        // The encoder receives the bundle itself rather than a string, along with QR_CODE as the
        // format and ADDRESSBOOK as the type.
        Intent intent = new Intent("com.evdevio.barcode.ENCODE");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        intent.putExtra("ENCODE_TYPE", "CONTACT_TYPE");
        intent.putExtra("ENCODE_DATA", bundle);

        intent.putExtra("ENCODE_FORMAT", BarcodeFormat.QR_CODE.toString());
        intent.putExtra("type", "ADDRESSBOOK");
        Log.d("Barc", "Vcard   " + useVcard);
        // useVcard is read here, when the pick returns, so it holds whatever the last phonebook
        // menu item set.
        intent.putExtra("USE_VCARD", useVcard);

        Log.d("Barc", "Sending bundle for encoding: " + bundle);
        startActivity(intent);
    }

    /**
     * A null data intent is ignored. resultCode is not checked, so any non-null intent is encoded.
     * Every text case builds the same TEXT_TYPE QR request from the editor's text and type extras
     * and differs only in the request code it answers.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.d("Barc", "ON result activity");
        if (null != intent) {
            switch (requestCode) {
                // The type sent on to the encoder is read again from the editor's result; the
                // local variable is only logged.
                case textRequestCode:
                    final String textData = intent.getStringExtra("text");
                    String type = intent.getStringExtra("type");
                    Log.d("Barc", "type   "+type);
                    final Intent encodeIntent = new Intent("com.evdevio.barcode.ENCODE");
                    encodeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    encodeIntent.putExtra("ENCODE_TYPE", "TEXT_TYPE");
                    encodeIntent.putExtra("ENCODE_DATA", textData);
                    encodeIntent.putExtra("ENCODE_FORMAT", BarcodeFormat.QR_CODE.toString());
                    encodeIntent.putExtra("type", intent.getStringExtra("type"));
                    startActivity(encodeIntent);
                    break;
                // The contacts picker returns the chosen contact's uri as the intent data.
                case contactRequestCode:
                    final Uri contactData = intent.getData();
                    showContactBarcode(contactData);
                    break;

                case smsRequestCode:
                    final String smsData = intent.getStringExtra("text");
                    final Intent smsIntent = new Intent("com.evdevio.barcode.ENCODE");
                    smsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    smsIntent.putExtra("ENCODE_TYPE", "TEXT_TYPE");
                    smsIntent.putExtra("ENCODE_DATA", smsData);
                    smsIntent.putExtra("ENCODE_FORMAT", BarcodeFormat.QR_CODE.toString());
                    smsIntent.putExtra("type", intent.getStringExtra("type"));
                    startActivity(smsIntent);
                    break;
                case urlRequestCode:
                    final String urlData = intent.getStringExtra("text");
                    final Intent urlIntent = new Intent("com.evdevio.barcode.ENCODE");
                    urlIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    urlIntent.putExtra("ENCODE_TYPE", "TEXT_TYPE");
                    urlIntent.putExtra("ENCODE_DATA", urlData);
                    urlIntent.putExtra("ENCODE_FORMAT", BarcodeFormat.QR_CODE.toString());
                    urlIntent.putExtra("type", intent.getStringExtra("type"));
                    startActivity(urlIntent);
                    break;

                // 4, 5 and 6 are the email, tel and geo codes started in onClick.
                case 4:
                    final String emailData = intent.getStringExtra("text");
                    final Intent emailIntent = new Intent("com.evdevio.barcode.ENCODE");
                    emailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    emailIntent.putExtra("ENCODE_TYPE", "TEXT_TYPE");
                    emailIntent.putExtra("ENCODE_DATA", emailData);
                    emailIntent.putExtra("ENCODE_FORMAT", BarcodeFormat.QR_CODE.toString());
                    emailIntent.putExtra("type", intent.getStringExtra("type"));
                    startActivity(emailIntent);
                    break;
                case 5:
                    Log.d("Barc", "TEL");
                    final String telData = intent.getStringExtra("text");
                    final Intent telIntent = new Intent("com.evdevio.barcode.ENCODE");
                    telIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    telIntent.putExtra("ENCODE_TYPE", "TEXT_TYPE");
                    telIntent.putExtra("ENCODE_DATA", telData);
                    telIntent.putExtra("ENCODE_FORMAT", BarcodeFormat.QR_CODE.toString());
                    telIntent.putExtra("type", intent.getStringExtra("type"));
                    startActivity(telIntent);
                    break;
                case 6:
                    final String geoData = intent.getStringExtra("text");
                    final Intent geoIntent = new Intent("com.evdevio.barcode.ENCODE");
                    geoIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    geoIntent.putExtra("ENCODE_TYPE", "TEXT_TYPE");
                    geoIntent.putExtra("ENCODE_DATA", geoData);
                    geoIntent.putExtra("ENCODE_FORMAT", BarcodeFormat.QR_CODE.toString());
                    geoIntent.putExtra("type", intent.getStringExtra("type"));
                    startActivity(geoIntent);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The first five ids belong to the bottom bar; the rest are content tiles.
        switch (v.getId()) {
            case R.id.history: {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.setClassName(this, HistoryActivity.class.getName());
                startActivity(intent);
                break;
            }
            case R.id.fav: {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.setClassName(this, FavoritesActivity.class.getName());
                startActivity(intent);
                break;
            }
            // Scanning uses FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET instead of the no-animation flag
            // that the history and favorites buttons use.
            case R.id.shot: {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                intent.setClassName(this, CaptureActivity.class.getName());
                startActivity(intent);
                break;
            }
            case R.id.gener: {
                startActivity(new Intent(this, GenerMain.class));
                break;
            }
            case R.id.settings: {
                startActivity(new Intent(this, moreActivity.class));
                break;
            }
            case R.id.lay_text:
                startActivityForResult(new Intent(this, qrText.class), textRequestCode);
                break;
            // Tel, email and SMS share the qrSms editor, and the type extra tells it which kind is
            // wanted.
            case R.id.lay_tel:
                Intent intentTel = new Intent(this, qrSms.class);
                intentTel.putExtra("type", "TEL");
                startActivityForResult(intentTel, 5);
                break;

            case R.id.lay_email:
                Intent intentEmail = new Intent(this, qrSms.class);
                intentEmail.putExtra("type", "EMAIL_ADDRESS");
                startActivityForResult(intentEmail, 4);
                break;

            // A tap on a contact tile opens the same context menu as a long press.
            case R.id.lay_meCard:
                openContextMenu(meCardLayout);
                break;
            case R.id.lay_vCard:
                openContextMenu(vCardLayout);
                break;

            // The geo editor is started with name set to generator.
            case R.id.lay_geo:
                Intent intentGeo = new Intent(this, qrGeo.class);
                intentGeo.putExtra("name", "generator");
                startActivityForResult(intentGeo, 6);
                break;
            case R.id.lay_url:
                startActivityForResult(new Intent(this, qrUrl.class), urlRequestCode);
                break;
            case R.id.layout_sms:
                Intent intentSms = new Intent(this, qrSms.class);
                intentSms.putExtra("type", "SMS");
                startActivityForResult(intentSms, smsRequestCode);
                break;
            default: {
                break;
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Item ids are the ones added in onCreateContextMenu: 0 and 1 for vCard, 2 and 3 for
        // meCard. Picks go through the contacts picker and return under contactRequestCode, while
        // new contacts go to own_Contact with no result expected.
        switch (item.getItemId()) {
            case 0:

                Intent pickVcardIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                pickVcardIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                pickVcardIntent.putExtra("VCARD", true);
                // Set before the picker starts, because showContactBarcode reads it only when the
                // pick returns.
                useVcard = true;
                startActivityForResult(pickVcardIntent, contactRequestCode);
                break;
            case 1:
                Intent newVcardIntent = new Intent(this, own_Contact.class);
                newVcardIntent.putExtra("type", "VCARD");
                newVcardIntent.putExtra("VCARD", true);
                startActivity(newVcardIntent);

                break;
            case 2:
                Intent pickMecardIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                pickMecardIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                pickMecardIntent.putExtra("VCARD", false);
                useVcard = false;
                startActivityForResult(pickMecardIntent, contactRequestCode);
                break;
            case 3:
                Intent newMecardIntent = new Intent(this, own_Contact.class);
                newMecardIntent.putExtra("type", "MECARD");
                newMecardIntent.putExtra("VCARD", false);
                startActivity(newMecardIntent);
                break;
        }
        // The base method's result is returned even for items handled above.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        Log.d("Barc", "On create context");
        // Any other view gets an empty menu.
        switch (v.getId()) {
            case R.id.lay_vCard:
                Log.d("Barc", "On create context IN VCARD");
                menu.add(0, 0, 0, getString(R.string.from_phonebook));
                menu.add(0, 1, 0, getString(R.string.new_contact));
                break;
            case R.id.lay_meCard:
                menu.add(0, 2, 0, getString(R.string.from_phonebook));
                menu.add(0, 3, 0, getString(R.string.new_contact));
                break;
            default:
        }
    }


    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // requestWindowFeature has to come before setContentView, or the window rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.gener_generate);
        historyButton  = (TextView) findViewById(R.id.history);
        favButton  = (TextView) findViewById(R.id.fav);
        shotButton  = (TextView) findViewById(R.id.shot);
        generButton = (TextView) findViewById(R.id.gener);
        settingsButton = (TextView) findViewById(R.id.settings);

        historyButton.setOnClickListener(this);
        favButton.setOnClickListener(this);
        shotButton.setOnClickListener(this);
        generButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);

        textLayout = (TableLayout) findViewById(R.id.lay_text);
        smsLayout = (TableLayout) findViewById(R.id.layout_sms);
        telLayout = (TableLayout) findViewById(R.id.lay_tel);
        meCardLayout = (TableLayout) findViewById(R.id.lay_meCard);
        vCardLayout = (TableLayout) findViewById(R.id.lay_vCard);
        geoLayout = (TableLayout) findViewById(R.id.lay_geo);
        emailLayout = (TableLayout) findViewById(R.id.lay_email);
        urlLayout = (TableLayout) findViewById(R.id.lay_url);

        // Registration makes a long press on either contact tile open the menu built in
        // onCreateContextMenu.
        registerForContextMenu(vCardLayout);
        registerForContextMenu(meCardLayout);
        // Only the vCard tile also gets its own long-click listener.
        vCardLayout.setOnLongClickListener(new TypeLongClickListener(this));



        textLayout.setOnClickListener(this);
        smsLayout.setOnClickListener(this);
        telLayout.setOnClickListener(this);
        meCardLayout.setOnClickListener(this);
        vCardLayout.setOnClickListener(this);
        geoLayout.setOnClickListener(this);
        emailLayout.setOnClickListener(this);

        urlLayout.setOnClickListener(this);
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View v, int position,
            long id) {

        // Closes any open context menu and returns false, so the long click is not consumed.
        closeContextMenu();

        return false;
    }
}
