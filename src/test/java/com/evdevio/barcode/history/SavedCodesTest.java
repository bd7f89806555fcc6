/*
 * Tests the three list screens fed by HistoryStore: HistoryActivity, FavoritesActivity and
 * GenerMain. Each test writes rows straight into the store, starts a screen and acts on its first
 * rows. Rows named history are expected on History, rows named generator on the Generator list,
 * and flagged rows of either name on Favourites. The open helper flags every row it saves, so one
 * row can be opened from both lists. Further tests check the intent each row type starts, contact
 * lookup by phone and name, long-press favouriting, sharing, renaming, deleting and the bottom
 * bar.
 */
package com.evdevio.barcode.history;

import static com.evdevio.barcode.Screens.next;
import static com.evdevio.barcode.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdevio.barcode.R;
import com.evdevio.barcode.Screens;
import com.evdevio.barcode.share.GenerMain;
import com.evdevio.barcode.share.TypeActivity;
import com.evdevio.barcode.share.qrGeo;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import host.ContactsProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

/**
 * The History, Favourites and Generator lists, their rows' buttons, and what a tap on a row opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedCodesTest {
    private HistoryStore store;
    /**
     * Each saved Result takes the next timestamp (1000, 1001, …), so a row saved later is always
     * newer and the list order is fixed.
     */
    private long time = 1000;

    @Before
    public void setUp() {
        store = new HistoryStore(RuntimeEnvironment.getApplication());
    }

    private HistoryItem save(String text, String type, String name, byte[] image) {
        return store.addItem(new Result(text, null, null, BarcodeFormat.QR_CODE, time++), type, text, image, name);
    }

    private static View row(ListActivity screen, int position) {
        return screen.getListView().getChildAt(position);
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.history_title)).getText().toString();
    }

    /** Saves one row, shows it on screen and taps its text; returns what the tap started. */
    private <T extends ListActivity> Intent open(Class<T> screen, String text, String type) {
        save(text, type, "history", null);
        // Flagging the row lets the same helper open it from FavoritesActivity as well as from
        // HistoryActivity.
        store.toggleFavorite(text);
        T activity = start(screen, null);
        // The tap goes to the row's text area, the view expected to open the row; the other views
        // in a row carry their own actions.
        row(activity, 0).findViewById(R.id.textLay).performClick();
        return next(activity);
    }

    private long contact(String name, String phone) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put("display_name", name);
        // The contact's numeric id, taken from the inserted URI, ties the phone data row to it.
        long id = ContentUris.parseId(resolver.insert(ContactsContract.Contacts.CONTENT_URI, values));
        values = new ContentValues();
        values.put("contact_id", id);
        values.put("data1", phone);
        resolver.insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, values);
        return id;
    }

    @Test
    public void historyListsScansNewestFirstWithIconTitleTextAndDate() {
        save("older text", "TEXT", "history", null);
        save("generated", "TEXT", "generator", null);
        HistoryItem newer = save("http://example.com", "URI", "history", null);
        HistoryActivity screen = start(HistoryActivity.class, null);
        ListView list = screen.getListView();
        // Only the two rows named history are counted; the generator row stays off this list.
        assertEquals(2, list.getAdapter().getCount());
        View top = row(screen, 0);
        assertEquals("http://example.com", title(top));
        assertEquals("http://example.com", ((TextView) top.findViewById(R.id.history_detail)).getText().toString());
        assertEquals(newer.getDate(), ((TextView) top.findViewById(R.id.date_time)).getText().toString());
        // The icon is compared through the resource id its drawable was created from, and the URI
        // type is expected to get the URL icon.
        assertEquals(R.drawable.icons_url,
                shadowOf(((ImageView) top.findViewById(R.id.icon_image)).getDrawable()).getCreatedFromResId());
        assertEquals("older text", title(row(screen, 1)));

        save("4006381333931", "PRODUCT", "history", null);
        // Updates the newest row, found by its text, with EAN through its row id. The list is then
        // expected to show it with the text icon and button1 visible.
        store.updateHistoryItem(Integer.toString(store.findRowId("4006381333931")), "EAN");
        HistoryActivity shown = start(HistoryActivity.class, null);
        ListView rows = shown.getListView();
        // Row 1 is passed as the reused view, and it last showed the URI row with the URL icon.
        // The adapter must therefore reset both the icon and button1's visibility for the new row,
        // not keep them.
        View recycled = rows.getAdapter().getView(0, row(shown, 1), rows);
        assertEquals(R.drawable.icons_text,
                shadowOf(((ImageView) recycled.findViewById(R.id.icon_image)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.button1).getVisibility());
    }

    @Test
    public void favouritesListTheFlaggedRowsOfEitherList() {
        save("plain", "TEXT", "history", null);
        save("liked scan", "TEXT", "history", null);
        save("liked code", "TEXT", "generator", null);
        store.toggleFavorite("liked scan");
        store.toggleFavorite("liked code");
        FavoritesActivity screen = start(FavoritesActivity.class, null);
        assertEquals(2, screen.getListView().getAdapter().getCount());
        // Favourites are newest first, and the liked code was saved after the liked scan.
        assertEquals("liked code", title(row(screen, 0)));
        assertEquals("liked scan", title(row(screen, 1)));
    }

    @Test
    public void generatorListsGeneratedCodesAndOpensTypesAndShowQR() {
        save("scan", "TEXT", "history", null);
        HistoryItem code = save("made", "TEXT", "generator", new byte[] {1, 2});
        GenerMain screen = start(GenerMain.class, null);
        // Only the generator row is listed; the scanned row stays off.
        assertEquals(1, screen.getListView().getAdapter().getCount());

        // On the Generator list the icon, not the text, opens showQR. The stored picture bytes are
        // passed as the id extra.
        row(screen, 0).findViewById(R.id.icon_image).performClick();
        Intent shown = next(screen);
        assertEquals("com.evdevio.barcode.share.showQR", shown.getComponent().getClassName());
        assertEquals("made", shown.getStringExtra("text"));
        assertEquals("made", shown.getStringExtra("title"));
        assertEquals("TEXT", shown.getStringExtra("real_type"));
        assertEquals(code.getDate(), shown.getStringExtra("time"));
        // The two bytes saved as the image arrive unchanged.
        assertEquals(2, shown.getByteArrayExtra("id").length);

        screen.findViewById(R.id.gener_new).performClick();
        assertEquals(TypeActivity.class.getName(), next(screen).getComponent().getClassName());
    }

    @Test
    public void aTapOpensEachTypeOfRow() {
        Intent note = open(HistoryActivity.class, "some words", "TEXT");
        assertEquals(Note.class.getName(), note.getComponent().getClassName());
        assertEquals("some words", note.getStringExtra("text"));

        // The same kind of TEL row dials with ACTION_VIEW from History but calls with ACTION_CALL
        // from Favourites. In both cases the scheme is lower-cased.
        Intent dial = open(HistoryActivity.class, "TEL:555", "TEL");
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:555", dial.getDataString());
        Intent call = open(FavoritesActivity.class, "TEL:556", "TEL");
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:556", call.getDataString());

        // A bare address without a scheme gets mailto: put in front.
        assertEquals("mailto:a@b.org", open(HistoryActivity.class, "a@b.org", "EMAIL_ADDRESS").getDataString());

        // SMSTO:number:body splits at the second colon. The data becomes smsto:number and the rest
        // becomes sms_body. A missing or empty body gives "", and any later colons stay in the
        // body, as the 10:30 case shows.
        Intent sms = open(HistoryActivity.class, "SMSTO:555:hi", "SMS");
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:555", sms.getDataString());
        assertEquals("hi", sms.getStringExtra("sms_body"));
        assertEquals("", open(HistoryActivity.class, "smsto:5559876:", "SMS").getStringExtra("sms_body"));
        sms = open(FavoritesActivity.class, "SMSTO:5551234", "SMS");
        assertEquals("smsto:5551234", sms.getDataString());
        assertEquals("", sms.getStringExtra("sms_body"));
        assertEquals("в 10:30", open(FavoritesActivity.class, "SMSTO:555:в 10:30", "SMS").getStringExtra("sms_body"));

        // A geo row opens qrGeo in history mode, with the geo: prefix stripped from the text.
        Intent geo = open(FavoritesActivity.class, "geo:1.5,2.5", "GEO");
        assertEquals(qrGeo.class.getName(), geo.getComponent().getClassName());
        assertEquals("1.5,2.5", geo.getStringExtra("text"));
        assertEquals("history", geo.getStringExtra("name"));

        Intent url = open(HistoryActivity.class, "http://example.com/a", "URI");
        assertEquals(urlActivity.class.getName(), url.getComponent().getClassName());
        urlActivity link = start(urlActivity.class, url);
        TextView shown = link.findViewById(R.id.note_back_created);
        assertEquals("http://example.com/a", shown.getText().toString());
        // Tapping the URL that urlActivity shows then opens it with ACTION_VIEW.
        shown.performClick();
        Intent browser = next(link);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://example.com/a", browser.getDataString());
    }

    @Test
    public void aContactRowOpensTheContactItNames() {
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsProvider.AUTHORITY);
        long john = contact("John Doe", "5551234");
        contact("Jane Roe", "5550000");
        long ivan = contact("Иван Иванов", "+7 900 123-45-67");
        Uri johnUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, john);
        Uri ivanUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, ivan);

        // The MECARD gives the name as Last,First while the contact is stored First Last, yet the
        // matching phone still leads to the first contact.
        assertEquals(johnUri, open(HistoryActivity.class, "MECARD:N:Doe,John;TEL:5551234;;", "ADDRESSBOOK").getData());
        assertEquals(johnUri, open(FavoritesActivity.class,
                "BEGIN:VCARD\r\nN:John Doe\r\nFN:John Doe\r\nTEL:5551234\r\nEND:VCARD\r\n", "ADDRESSBOOK").getData());
        // With no phone in the code, the name alone is expected to find the contact.
        assertEquals(johnUri, open(HistoryActivity.class, "MECARD:N:Doe,John;;", "ADDRESSBOOK").getData());
        assertEquals(johnUri, open(FavoritesActivity.class,
                "BEGIN:VCARD\r\nN:John Doe\r\nFN:John Doe\r\nTEL:\r\nEND:VCARD\r\n", "ADDRESSBOOK").getData());
        // The stored number has spaces and dashes, while the code's number has none or uses
        // spaces. Both match, so numbers are compared without their formatting.
        assertEquals(ivanUri, open(HistoryActivity.class, "MECARD:N:Ivanov,Ivan;TEL:+79001234567;;", "ADDRESSBOOK").getData());
        assertEquals(ivanUri, open(FavoritesActivity.class,
                "BEGIN:VCARD\r\nN:Ivanov;Ivan\r\nFN:Ivan\r\nTEL:+7 900 123 45 67\r\nEND:VCARD\r\n", "ADDRESSBOOK").getData());

        for (Class<? extends ListActivity> screen : List.of(HistoryActivity.class, FavoritesActivity.class)) {
            // Here the phone 555 matches no stored number, but on both lists the name still finds
            // the first contact.
            assertEquals(johnUri, open(screen, "MECARD:N:Doe,John;TEL:555;;", "ADDRESSBOOK").getData());
            assertEquals(johnUri, open(screen, "BEGIN:VCARD\r\nN:Doe;John\r\nEND:VCARD\r\n", "ADDRESSBOOK").getData());
        }

        // An unmatched contact still yields a contact URI. Its last segment is expected to be the
        // text null when the code has a phone, and -1 when it has none.
        assertEquals("null", open(HistoryActivity.class, "MECARD:N:Nobody;TEL:5559999;;", "ADDRESSBOOK")
                .getData().getLastPathSegment());
        assertEquals("-1", open(HistoryActivity.class, "MECARD:N:Nobody;;", "ADDRESSBOOK")
                .getData().getLastPathSegment());
    }

    @Test
    public void aLongPressTogglesTheFavouriteFlagAndFavouritesDropsTheRow() {
        save("keep me", "TEXT", "history", null);
        HistoryActivity screen = start(HistoryActivity.class, null);
        // A long press on either the icon or the text toggles the flag, and the toast says which
        // way it went.
        row(screen, 0).findViewById(R.id.icon_image).performLongClick();
        assertEquals(1, store.getItems().get(0).getFavorite());
        assertEquals("Добавлено в избранное", ShadowToast.getTextOfLatestToast());
        row(screen, 0).findViewById(R.id.textLay).performLongClick();
        assertEquals(0, store.getItems().get(0).getFavorite());
        assertEquals("Удалено из избранного", ShadowToast.getTextOfLatestToast());

        store.toggleFavorite("keep me");
        FavoritesActivity favorites = start(FavoritesActivity.class, null);
        // On Favourites, a long press unflags the row and the list drops it at once.
        row(favorites, 0).findViewById(R.id.textLay).performLongClick();
        assertEquals(0, favorites.getListView().getAdapter().getCount());
    }

    @Test
    public void shareSendsTheTextAndTheCodePictureAsJpeg() throws Exception {
        // A fully transparent 4x4 PNG. JPEG has no alpha channel, so the shared picture must show
        // this background as white rather than black.
        Bitmap transparent = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        transparent.compress(Bitmap.CompressFormat.PNG, 100, png);
        save("with picture", "TEXT", "generator", png.toByteArray());
        GenerMain screen = start(GenerMain.class, null);
        row(screen, 0).findViewById(R.id.share_hist).performClick();
        Intent sent = next(screen);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("with picture", sent.getStringExtra(Intent.EXTRA_TEXT));
        File jpeg = new File(((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        Bitmap shared = BitmapFactory.decodeFile(jpeg.getPath());
        // The same 0x0F0F0F tolerance absorbs JPEG rounding in each colour channel.
        assertEquals(0xFFFFFFFF, shared.getPixel(1, 1) | 0x0F0F0F);

        save("scanned", "TEXT", "history", null);
        HistoryActivity history = start(HistoryActivity.class, null);
        row(history, 0).findViewById(R.id.share_hist).performClick();
        Intent text = next(history);
        assertEquals("scanned", text.getStringExtra(Intent.EXTRA_TEXT));
        // A scanned row has no picture, so only its text is shared.
        assertFalse(text.hasExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void renameStoresTheTitleAndTheListShowsIt() {
        save("long code text", "TEXT", "history", null);
        store.toggleFavorite("long code text");
        FavoritesActivity screen = start(FavoritesActivity.class, null);
        row(screen, 0).findViewById(R.id.rename_hist).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Моя заметка");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs pending main-looper tasks, so the rename is applied before the store and the list
        // are read.
        Screens.idle();
        assertEquals("Моя заметка", store.getItems().get(0).getTitle());
        // The screen already open shows the new title, so the list refreshes itself after a
        // rename.
        assertEquals("Моя заметка", title(row(screen, 0)));
    }

    @Test
    public void deleteRemovesTheRowFromTheStoreAndEachList() {
        save("scan to delete", "TEXT", "history", null);
        save("code to delete", "TEXT", "generator", null);
        // Each screen must delete its own row and empty its adapter; once both have run, the store
        // holds nothing.
        for (Class<? extends ListActivity> screenClass : List.of(HistoryActivity.class, GenerMain.class)) {
            ListActivity screen = start(screenClass, null);
            row(screen, 0).findViewById(R.id.delete_hist).performClick();
            Screens.idle();
            assertEquals(0, screen.getListView().getAdapter().getCount());
        }
        assertTrue(store.getItems().isEmpty());
    }

    @Test
    public void theBottomBarOpensEachScreen() {
        save("words", "TEXT", "history", null);
        for (Class<? extends Activity> screen : List.of(HistoryActivity.class, FavoritesActivity.class,
                GenerMain.class, Note.class, urlActivity.class)) {
            // Every screen gets a text extra, because Note and urlActivity show the text they are
            // given.
            Screens.assertBarOpens(start(screen, new Intent().putExtra("text", "words")));
        }
    }
}
