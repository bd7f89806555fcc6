/*
 * Runs the code generator from form to picture. TypeActivity's tiles and context menu open input
 * forms, and a form's result goes back to TypeActivity, which starts an ENCODE intent. The
 * activity that the manifest resolves for that intent saves a history row and starts showQR with
 * the picture bytes. Robolectric does not start activities on its own, so the form, complete and
 * encode helpers perform each hop by hand. Pictures are decoded back with zxing and compared with
 * the typed text. Contact cases back the contacts provider with a test provider, and also check
 * the MECARD and vCard text directly through EncodeUtils.
 */
package com.evdevio.barcode.encode;

import static com.evdevio.barcode.Screens.decode;
import static com.evdevio.barcode.Screens.next;
import static com.evdevio.barcode.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evdevio.barcode.BUNDLE_KEY;
import com.evdevio.barcode.R;
import com.evdevio.barcode.Screens;
import com.evdevio.barcode.history.FavoritesActivity;
import com.evdevio.barcode.history.HistoryItem;
import com.evdevio.barcode.history.HistoryStore;
import com.evdevio.barcode.share.BookmarkPickerActivity;
import com.evdevio.barcode.share.TypeActivity;
import com.evdevio.barcode.share.qrGeo;
import com.evdevio.barcode.share.qrSms;
import com.evdevio.barcode.share.qrText;
import com.evdevio.barcode.share.qrUrl;
import com.evdevio.barcode.share.showQR;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.ResultParser;

import host.BookmarksProvider;
import host.ContactsProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * The generator's forms, the ENCODE handler that saves and draws their codes, and showQR.
 */
@RunWith(RobolectricTestRunner.class)
public class GenerateTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private HistoryStore store;
    private TypeActivity types;

    @Before
    public void setUp() {
        // Each test gets a new store and a new TypeActivity. Every tile, menu and result helper
        // below acts on this one TypeActivity.
        store = new HistoryStore(context);
        types = start(TypeActivity.class, null);
    }

    /** Taps a tile of TypeActivity and starts the form it asks a result of. */
    private Activity form(int tile) throws Exception {
        types.findViewById(tile).performClick();
        // next(types) is the intent TypeActivity started for the tile; Screens.start builds the
        // class its component names.
        return Screens.start(next(types));
    }

    /** Taps the form's button and hands its result to TypeActivity; returns what TypeActivity sent. */
    private Intent complete(Activity form, int button) {
        form.findViewById(button).performClick();
        // The request is taken from TypeActivity, because TypeActivity started the form for a
        // result. The form's result code and data are then delivered as if the form had finished.
        ShadowActivity.IntentForResult request = shadowOf(types).getNextStartedActivityForResult();
        shadowOf(types).receiveResult(request.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        // Whatever TypeActivity starts in reply to the result; for the forms here this is the
        // ENCODE intent.
        return next(types);
    }

    /** Runs the activity that the manifest gives the ENCODE action; returns the showQR it started. */
    private Intent encode(Intent intent) throws Exception {
        // Resolving through the package manager also checks that the manifest's intent filter
        // routes the action, not only that the handler class works.
        ResolveInfo handler = context.getPackageManager().resolveActivity(intent, 0);
        Activity encoder = start(Class.forName(handler.activityInfo.name).asSubclass(Activity.class), intent);
        // The handler is expected to finish itself after saving the row and starting showQR.
        assertTrue(encoder.isFinishing());
        // Null when the handler started nothing, as with empty input.
        return next(encoder);
    }

    private static void type(Activity form, int field, String text) {
        ((EditText) form.findViewById(field)).setText(text);
    }

    private static TextView map(qrGeo geo) {
        // The fragment's root is a ViewGroup whose first child, a TextView, is what the tests
        // press and read the chosen point from.
        View frame = ((SupportMapFragment) geo.getSupportFragmentManager().findFragmentById(R.id.mapView1)).getView();
        return (TextView) ((ViewGroup) frame).getChildAt(0);
    }

    @Test
    public void textTileMakesASavedQrCodeOfTheTypedText() throws Exception {
        Activity text = form(R.id.lay_text);
        // Non-ASCII text checks that the characters survive encoding, drawing, decoding and
        // storage intact.
        type(text, R.id.note_back, "Привет, мир");
        Intent shown = encode(complete(text, R.id.gener_complete));
        assertEquals(showQR.class.getName(), shown.getComponent().getClassName());
        assertEquals("Привет, мир", decode(shown.getByteArrayExtra("id")));
        assertEquals("TEXT", shown.getStringExtra("real_type"));
        HistoryItem row = store.getItems().get(0);
        assertEquals("generator", row.getName());
        assertEquals("Привет, мир", row.getResult().getText());
        assertEquals("Привет, мир", row.getTitle());
        assertEquals("TEXT", row.getType());
        assertEquals(BarcodeFormat.QR_CODE, row.getResult().getBarcodeFormat());
        // showQR receives the row's stored date string as time, so both show the same timestamp.
        assertEquals(row.getDate(), shown.getStringExtra("time"));
    }

    @Test
    public void anEmptyTextSavesNothing() throws Exception {
        // With nothing typed, the handler starts nothing and saves nothing, and shows a toast
        // instead.
        assertNull(encode(complete(form(R.id.lay_text), R.id.gener_complete)));
        assertTrue(store.getItems().isEmpty());
        assertEquals("Нечего кодировать", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void urlTileFillsItsFieldFromABookmarkAndMakesItsCode() throws Exception {
        // Registers the test bookmarks provider under its authority, so the insert below and the
        // picker's list both reach it.
        Robolectric.setupContentProvider(BookmarksProvider.class, BookmarksProvider.AUTHORITY);
        ContentValues bookmark = new ContentValues();
        bookmark.put("title", "Пример");
        bookmark.put("url", "http://example.com/");
        context.getContentResolver().insert(Uri.parse("content://browser/bookmarks"), bookmark);
        qrUrl url = (qrUrl) form(R.id.lay_url);
        url.findViewById(R.id.gener_plus).performClick();
        // The plus button starts the picker for a result on the URL form itself, not on
        // TypeActivity.
        Intent pick = shadowOf(url).getNextStartedActivityForResult().intent;
        BookmarkPickerActivity picker = start(BookmarkPickerActivity.class, pick);
        ListView list = picker.getListView();
        assertEquals("Пример", ((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
        // Clicking the first row sets the picker's result. The next line relays it to the URL
        // form, which is expected to put the bookmark's address in its field before completing.
        list.performItemClick(list.getChildAt(0), 0, 0);
        shadowOf(url).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Intent shown = encode(complete(url, R.id.gener_complete));
        assertEquals("http://example.com/", decode(shown.getByteArrayExtra("id")));
        assertEquals("URI", shown.getStringExtra("real_type"));
    }

    @Test
    public void phoneSmsAndEmailTilesSendTheirLinks() throws Exception {
        // Each row holds the tile id, the expected type extra and the expected ENCODE_DATA. The
        // same two fields are typed for every tile. Phone ignores the body. SMS joins number and
        // body with colons. Email puts the number after mailto: and the body in the body
        // parameter, with an empty subject. The space in the number is kept as typed.
        Object[][] modes = {
            {R.id.lay_tel, "TEL", "tel:555 1234"},
            {R.id.layout_sms, "SMS", "smsto:555 1234:привет"},
            {R.id.lay_email, "EMAIL_ADDRESS", "mailto:555 1234?subject=&body=привет"},
        };
        for (Object[] mode : modes) {
            // Each pass starts a fresh form from the same TypeActivity, so no text carries over
            // between tiles.
            Activity sms = form((Integer) mode[0]);
            type(sms, R.id.note_tel, "555 1234");
            type(sms, R.id.note_body, "привет");
            Intent sent = complete(sms, R.id.gener_complete);
            assertEquals("com.evdevio.barcode.ENCODE", sent.getAction());
            assertEquals("TEXT_TYPE", sent.getStringExtra("ENCODE_TYPE"));
            assertEquals("QR_CODE", sent.getStringExtra("ENCODE_FORMAT"));
            assertEquals(mode[1], sent.getStringExtra("type"));
            assertEquals(mode[2], sent.getStringExtra("ENCODE_DATA"));
        }
    }

    @Test
    public void geoTileSendsThePlacePressedOnTheMap() throws Exception {
        qrGeo geo = (qrGeo) form(R.id.lay_geo);
        TextView map = map(geo);
        // The down event fixes where the following long click lands. At half the width and a
        // quarter of the height the test expects the point 45.0, 0.0 to be chosen.
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, map.getWidth() / 2f,
                map.getHeight() / 4f, 0));
        map.performLongClick();
        assertEquals("45.0, 0.0", map.getText().toString());

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(55.75);
        here.setLongitude(37.62);
        // The my-location button reads the last known GPS fix, and its toast is expected to
        // mention that fix's latitude.
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        geo.findViewById(R.id.my_location).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("55.75"));

        // The point sent is still the one pressed on the map, not the location fix. The displayed
        // "45.0, 0.0" becomes geo:45.0,0.0, without the space.
        Intent sent = complete(geo, R.id.gener_complete);
        assertEquals("geo:45.0,0.0", sent.getStringExtra("ENCODE_DATA"));
        assertEquals("GEO", sent.getStringExtra("type"));
    }

    @Test
    public void geoHistoryModeShowsTheStoredPointAndKeepsIt() {
        // In history mode the text extra is the stored point, then a colon and more text. Only the
        // part before the colon is expected on the map.
        qrGeo geo = start(qrGeo.class, new Intent().putExtra("name", "history").putExtra("text", "12.5, 3.25:x"));
        assertEquals(View.GONE, geo.findViewById(R.id.gener_complete).getVisibility());
        TextView map = map(geo);
        assertEquals("12.5, 3.25", map.getText().toString());
        // A long click in history mode must leave the stored point in place.
        map.performLongClick();
        assertEquals("12.5, 3.25", map.getText().toString());
    }

    @Test
    public void newContactFormMakesAMecardOrAVcard() throws Exception {
        // MECARD separates fields with semicolons and ends with a double semicolon. vCard lines
        // end with CRLF and give the name as both N and FN.
        String[] expected = {
            "MECARD:N:John Doe;TEL:5551234;EMAIL:j@x.org;ORG:Acme;;",
            "BEGIN:VCARD\r\nN:John Doe\r\nFN:John Doe\r\nTEL:5551234\r\nEMAIL:j@x.org\r\nORG:Acme\r\nEND:VCARD\r\n",
        };
        // Context menu item 3 opens the new-contact form for MECARD and item 1 for vCard, matching
        // the order of expected.
        int[] menuItems = {3, 1};
        for (int i = 0; i < 2; i++) {
            types.onContextItemSelected(new RoboMenuItem(menuItems[i]));
            Activity contact = Screens.start(next(types));
            type(contact, R.id.edit_name, "John Doe");
            type(contact, R.id.edit_phone, "5551234");
            type(contact, R.id.edit_email, "j@x.org");
            type(contact, R.id.edit_org, "Acme");
            contact.findViewById(R.id.complete_gen).performClick();
            Intent shown = encode(next(contact));
            assertEquals(expected[i], shown.getStringExtra("text"));
            assertEquals(expected[i], decode(shown.getByteArrayExtra("id")));
            assertEquals("ADDRESSBOOK", shown.getStringExtra("real_type"));
            // The title is built apart from the payload, with one field per line and the phone
            // shown as 555-1234.
            assertEquals("John Doe\n555-1234\nj@x.org\nAcme", shown.getStringExtra("title"));
        }
    }

    @Test
    public void phonebookContactBecomesACodeWithThreePhonesAndEmailsThatItsRowOpens() throws Exception {
        // The data rows below carry contact_id and data1, the columns by which the test provider
        // links each phone, email or address to the contact.
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsProvider.AUTHORITY);
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("display_name", "Анна Петрова");
        Uri anna = resolver.insert(ContactsContract.Contacts.CONTENT_URI, values);
        // Five phones and five emails are stored. The MECARD is expected to keep only the first
        // three of each, in insertion order.
        for (int i = 1; i <= 5; i++) {
            insert(resolver, ContactsContract.CommonDataKinds.Phone.CONTENT_URI, anna, "555010" + i);
            insert(resolver, ContactsContract.CommonDataKinds.Email.CONTENT_URI, anna, "a" + i + "@x.ru");
        }
        insert(resolver, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI, anna, "Москва, Тверская 1");

        // Menu item 2 picks a phonebook contact for a MECARD, and item 0 picks one for a vCard.
        types.onContextItemSelected(new RoboMenuItem(2));
        Intent pick = shadowOf(types).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick result is delivered by hand with the contact's URI, the form in which a
        // contacts picker returns its choice.
        shadowOf(types).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(anna));
        Intent sent = next(types);
        Bundle contact = sent.getBundleExtra("ENCODE_DATA");
        // PHONE_KEYS[2] holds the third phone, 5550103, so phones sit in the bundle under keys
        // taken by index.
        assertEquals("5550103", contact.getString(BUNDLE_KEY.PHONE_KEYS[2]));
        assertEquals("MECARD:N:Анна Петрова;TEL:5550101;TEL:5550102;TEL:5550103;EMAIL:a1@x.ru;EMAIL:a2@x.ru;"
                + "EMAIL:a3@x.ru;ADR:Москва, Тверская 1;;", encode(sent).getStringExtra("text"));

        types.onContextItemSelected(new RoboMenuItem(0));
        pick = shadowOf(types).getNextStartedActivityForResult().intent;
        shadowOf(types).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(anna));
        String vcard = encode(next(types)).getStringExtra("text");
        assertTrue(vcard, vcard.startsWith("BEGIN:VCARD\r\nN:Анна Петрова\r\nFN:Анна Петрова\r\nTEL:5550101\r\n"));

        // Flagging the vCard row puts it on FavoritesActivity, where a tap on its text is expected
        // to look up and open the same phonebook contact URI.
        store.toggleFavorite(vcard);
        FavoritesActivity favorites = start(FavoritesActivity.class, null);
        favorites.getListView().getChildAt(0).findViewById(R.id.textLay).performClick();
        assertEquals(anna, next(favorites).getData());
    }

    /**
     * Writes one data row of the given kind, tied to the contact by the numeric id taken from its
     * URI.
     */
    private static void insert(ContentResolver resolver, Uri kind, Uri contact, String data) {
        ContentValues values = new ContentValues();
        values.put("contact_id", ContentUris.parseId(contact));
        values.put("data1", data);
        resolver.insert(kind, values);
    }

    @Test
    public void contactFieldsAreEscapedKeptOnOneLineAndLaidOutAsTheListsReadThem() {
        Bundle contact = new Bundle();
        // The name mixes a backslash, semicolon, colon and comma to test both escaping rules.
        // MECARD escapes backslash, semicolon and colon but leaves the comma. vCard escapes
        // backslash, semicolon and comma but leaves the colon; the URL shows the same split.
        contact.putString("name", "a;b:c\\d,e");
        contact.putString("URL_KEY", "https://example.ru");
        // The CRLF in the note is dropped, not escaped, so the field stays on one line as the two
        // parts joined together.
        contact.putString("NOTE_KEY", "с 10:00\r\nline2");
        assertEquals("MECARD:N:a\\;b\\:c\\\\d,e;URL:https\\://example.ru;NOTE:с 10\\:00line2;;",
                new EncodeUtils().encodeContact(contact, false)[0]);
        String vcard = new EncodeUtils().encodeContact(contact, true)[0];
        // Element 0 of the returned array is the encoded text. With no phone given, the vCard
        // still carries an empty TEL line.
        assertEquals("BEGIN:VCARD\r\nN:a\\;b:c\\\\d\\,e\r\nFN:a\\;b:c\\\\d\\,e\r\nTEL:\r\nURL:https://example.ru\r\n"
                + "NOTE:с 10:00line2\r\nEND:VCARD\r\n", vcard);
        // zxing's ResultParser is expected to read this layout back into its URL and note fields,
        // so the escaping does not hide them from a reader.
        AddressBookParsedResult read = (AddressBookParsedResult) ResultParser.parseResult(
                new Result(vcard, null, null, BarcodeFormat.QR_CODE));
        assertEquals("https://example.ru", read.getURLs()[0]);
        assertEquals("с 10:00line2", read.getNote());
    }

    @Test
    public void showQrSharesTheCodeOnWhiteAndRenamesIt() throws Exception {
        Activity text = form(R.id.lay_text);
        type(text, R.id.note_back, "share me");
        showQR qr = start(showQR.class, encode(complete(text, R.id.gener_complete)));
        assertEquals("share me", ((TextView) qr.findViewById(R.id.history_detail)).getText().toString());

        qr.findViewById(R.id.in_gen_share).performClick();
        Intent sent = next(qr);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("share me", sent.getStringExtra(Intent.EXTRA_TEXT));
        // The shared stream is a file URI, so its bytes are read straight from the path.
        byte[] jpeg = Files.readAllBytes(new File(((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).toPath());
        Bitmap shared = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // OR-ing 0x0F0F0F clears the low bits of each colour channel from the check. Any opaque
        // pixel whose channels are all at least 0xF0 counts as white, which absorbs JPEG rounding.
        assertEquals(0xFFFFFFFF, shared.getPixel(0, 0) | 0x0F0F0F);
        // Decoding the JPEG shows the code is still readable after being put on white and
        // recompressed.
        assertEquals("share me", decode(jpeg));

        qr.findViewById(R.id.in_gen_rename).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Мой код");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs pending main-looper tasks, so the rename is applied before the store is read.
        Screens.idle();
        assertEquals("Мой код", store.getItems().get(0).getTitle());
    }

    @Test
    public void theBottomBarOpensEachScreen() throws Exception {
        Activity text = form(R.id.lay_text);
        type(text, R.id.note_back, "bar");
        Intent shown = encode(complete(text, R.id.gener_complete));
        // showQR needs the intent from a real encode, and qrSms needs an SMS type to start. The
        // other forms start without extras.
        Intent sms = new Intent().putExtra("type", "SMS");
        Screens.assertBarOpens(types);
        for (Activity screen : List.of(start(qrText.class, null), start(qrUrl.class, null), start(qrSms.class, sms),
                start(own_Contact.class, null), start(showQR.class, shown))) {
            Screens.assertBarOpens(screen);
        }
    }
}
