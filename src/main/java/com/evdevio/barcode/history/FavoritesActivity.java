/*
 * Shows the favourite scan records as a swipeable list and acts on a tapped record according to
 * its type. onCreate builds the store, the adapter and the list, applies the swipe settings and
 * wires the five bottom-bar buttons. onResume then refills the adapter from the store each time
 * the screen returns, keeping records that have a name and a favorite flag of 1. A tap on a record
 * dispatches on its type to a note screen, a phone call, an email or SMS composer, a contact, a
 * URL screen or a map screen. The note, URL and map paths also finish this activity, while the bar
 * buttons open the other top-level screens with no animation and with clear-top.
 */
package com.evdevio.barcode.history;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fortysevendeg.android.swipelistview.SwipeListView;
import com.evdevio.barcode.CaptureActivity;
import com.evdevio.barcode.R;
import com.evdevio.barcode.more.moreActivity;
import com.evdevio.barcode.share.GenerMain;
import com.evdevio.barcode.share.HistoryAdapter;
import com.evdevio.barcode.share.qrGeo;

import java.util.List;

public final class FavoritesActivity
        extends ListActivity
        implements View.OnClickListener
{
    /**
     * Static, so one value is shared by every instance of this activity. onResume hands it to
     * HistoryItem.setSortMode before adding each kept record.
     */
    static int sortMode = 0;
    public ListView listView;
    public View clickedView;
    TextView historyButton;
    TextView favButton;
    TextView shotButton;
    TextView generButton;
    TextView settingsButton;
    SwipeListView swipeListView;
    FrameLayout mainLayout;
    LinearLayout paddingLayout;
    public int selectedPosition;
    private HistoryStore historyStore;
    private HistoryAdapter adapter;
    Activity activity;
    int pendingIndex;
    int touchCount;
    boolean dragging;
    int scrollState;
    boolean swiping;
    long lastClickTime;
    int swipeOffset;
    View pendingView;
    int columnCount;

    public FavoritesActivity()
    {
        selectedPosition = 0;
        activity = this;
        pendingIndex = -1;
        touchCount = 0;
        dragging = false;
        scrollState = 0;
        swiping = false;
        lastClickTime = 0L;
        swipeOffset = 0;
        pendingView = null;
        columnCount = 1;
    }

    /**
     * Scales dp by densityDpi over the 160 dpi baseline and truncates toward zero. At 480 dpi, 10
     * dp gives 10 * 3.0 = 30 px. At 240 dpi, 2.5 dp gives 3.75, which truncates to 3.
     */
    private int dpToPx(float dp)
    {
        return (int)(dp * (getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Keeps records whose favorite flag is 1, but only if they also have a name, so a flagged
     * record with a null name is left out. Unlike onResume, it does not set the sort mode.
     */
    public final void loadFavorites()
    {
        List<HistoryItem> list = historyStore.getItems();
        // Clears the adapter first so that a second load replaces the rows instead of appending
        // duplicates.
        adapter.clear();
        for (HistoryItem item : list) {
            if(item.getName() != null && (item.getFavorite() == 1))
                adapter.add(item);
        }
    }

    public final void setSwipeOffset(int i)
    {
        swipeListView.a(i);
    }

    /**
     * Dispatches on the clicked view's id. Each navigating case marks its button with the active
     * background before starting the target. The favorites case only re-marks its own button,
     * because this is the screen already showing. mainLayout is registered with this listener too,
     * but its id matches no case, so its clicks do nothing.
     */
    public final void onClick(View view)
    {
        switch (view.getId())
        {
        case R.id.history:
            // The explicit class name set below decides the target, so the ACTION_VIEW action
            // plays no part in resolving it.
            Intent historyIntent = new Intent(Intent.ACTION_VIEW);
            historyIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of the target forward and
            // finishes the activities above it, instead of stacking a new copy.
            // FLAG_ACTIVITY_NO_ANIMATION suppresses the transition.
            historyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            historyIntent.setClassName(this, HistoryActivity.class.getName());
            historyButton.setBackgroundResource(R.drawable.active_icons);
            startActivity(historyIntent);
            break;
        case R.id.fav:
            favButton.setBackgroundResource(R.drawable.active_icons);
            break;
        case R.id.shot:
            Intent shotIntent = new Intent(Intent.ACTION_VIEW);
            shotIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            shotIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            shotIntent.setClassName(this, CaptureActivity.class.getName());
            shotButton.setBackgroundResource(R.drawable.active_icons);
            startActivity(shotIntent);
            break;
        case R.id.gener:
            // Names the class in the constructor rather than with setClassName. The flags added
            // afterwards have the same effect.
            Intent generIntent = new Intent(this, GenerMain.class);
            generButton.setBackgroundResource(R.drawable.active_icons);
            generIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            generIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(generIntent);
            break;
        case R.id.settings:
            Intent settingsIntent = new Intent(this, moreActivity.class);
            settingsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            settingsButton.setBackgroundResource(R.drawable.active_icons);
            startActivity(settingsIntent);
            break;
        }
    }

    /**
     * Order matters here. requestWindowFeature must run before setContentView, and the adapter
     * must exist before the list receives it. The two swipe offsets are kept in dp by
     * SwipeSettings and converted to pixels here; the right offset is passed on as a float.
     */
    protected final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.favorites);

        historyStore = new HistoryStore(this);
        adapter = new HistoryAdapter(this);
        // ListActivity requires its list to carry android.R.id.list, so the favorites layout must
        // declare a SwipeListView under that id, or this cast fails. It is also the list that
        // onListItemClick reports on.
        swipeListView = (SwipeListView)findViewById(android.R.id.list);

        swipeListView.setAdapter(adapter);
        SwipeSettings swipesettings = SwipeSettings.getInstance();
        swipeListView.k(swipesettings.getSwipeMode());
        swipeListView.l(swipesettings.getLeftAction());
        swipeListView.m(swipesettings.getRightAction());
        swipeListView.b(dpToPx(swipesettings.getLeftOffsetDp()));
        swipeListView.a((float) dpToPx(swipesettings.getRightOffsetDp()));
        swipeListView.a(swipesettings.getAnimationTime());
        swipeListView.a(swipesettings.getOpenOnLongPress());

        historyButton = (TextView)findViewById(R.id.history);
        favButton = (TextView)findViewById(R.id.fav);
        shotButton = (TextView)findViewById(R.id.shot);
        generButton = (TextView)findViewById(R.id.gener);
        settingsButton = (TextView)findViewById(R.id.settings);

        mainLayout = (FrameLayout)findViewById(R.id.mainLay);
        paddingLayout = (LinearLayout)findViewById(R.id.padd_lay);
        historyButton.setOnClickListener(this);
        favButton.setOnClickListener(this);
        shotButton.setOnClickListener(this);
        generButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        mainLayout.setOnClickListener(this);

        // Highlights the favorites button at start, marking which screen is open.
        this.favButton.setBackgroundResource(R.drawable.active_icons);
    }

    /**
     * Looks up the tapped record and, if it has a result, compares its type case-insensitively
     * against each supported name. The tests are separate ifs, but the type strings differ, so at
     * most one branch runs. A record with a null result does nothing.
     */
    protected final void onListItemClick(ListView listview, View view, int position, long id)
    {
        Log.d("Barc", "Click on " + position);
        //Reference to clicked item
        clickedView = view;
        //Reference to list view
        listView = listview;

        selectedPosition = position;
        // List positions count header rows. With one header, position 3 maps to adapter index 2.
        final int indexOfItem = position - swipeListView.getHeaderViewsCount();
        if(adapter.getItem(indexOfItem).getResult() != null) {
            if(adapter.getItem(indexOfItem).getType().equalsIgnoreCase("TEXT")) {
                Intent toNote = new Intent(this, Note.class);
                // Note reads this extra under the key text and shows it.
                toNote.putExtra("text", adapter.getItem(indexOfItem).getDisplayText());
                startActivity(toNote);
                finish();
            }
            if(adapter.getItem(indexOfItem).getType().equalsIgnoreCase("TEL")) {
                // Replaces only the first uppercase TEL, so "TEL:5551234" becomes "tel:5551234".
                // The match is case-sensitive, so a value already starting with tel: is left
                // unchanged.
                String tel = adapter.getItem(indexOfItem).getResult().toString().replaceFirst("TEL", "tel");
                // ACTION_CALL places the call at once rather than opening the dialer, and Android
                // requires the CALL_PHONE permission for it.
                Intent call = new Intent(Intent.ACTION_CALL);
                call.setData(Uri.parse(tel));
                startActivity(call);
            }
            if(adapter.getItem(indexOfItem).getType().equalsIgnoreCase("EMAIL_ADDRESS")){
                String mail = adapter.getItem(indexOfItem).getResult().toString();
                Intent email = new Intent(Intent.ACTION_SENDTO);
                if(!mail.startsWith("mailto:"))
                    mail = "mailto:" + adapter.getItem(indexOfItem).getResult().toString();
                else
                    mail = adapter.getItem(indexOfItem).getResult().toString();
                email.setData(Uri.parse(mail));
                startActivity(email);
            }
            if(adapter.getItem(indexOfItem).getType().equalsIgnoreCase("SMS")) {
                String sms = adapter.getItem(indexOfItem).getResult().toString();
                // The result is split on its first two colons. "SMSTO:555:hi" gives recipient "555"
                // and body "hi"; a body keeps its own colons, and a missing body is empty.
                String[] smsString = sms.split(":", 3);
                // Index 1 is read without a length check, so the result must contain at least one
                // colon.
                Intent smssend = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"+ smsString[1]));
                smssend.putExtra("sms_body", smsString.length > 2 ? smsString[2] : "");
                startActivity(smssend);
            }
            // Looks for a matching contact, first by phone number through PhoneLookup and
            // otherwise by matching name parts against every contact's display name, then opens
            // that contact by id.
            if(adapter.getItem(indexOfItem).getType().equalsIgnoreCase("ADDRESSBOOK")) {
                String contact = adapter.getItem(indexOfItem).getResult().toString();
                String[] contactParse = null;
                int telIndex = 0;
                String number = null;
                String name = null;
                if(contact.startsWith("MECARD")){
                    // Splits the text between the 9-character prefix and the final character, so
                    // contact itself stays a MECARD. "MECARD:N:Doe,John;TEL:5551234;;" splits into
                    // "Doe,John" and "TEL:5551234".
                    String[] firstParse = contact.substring(9, contact.length()-1).split(";");
                    while(telIndex<firstParse.length && !firstParse[telIndex].contains("TEL")) telIndex++;
                    if(telIndex<firstParse.length && firstParse[telIndex].contains("TEL")){
                        // Strips the 4-character "TEL:" prefix, so "TEL:5551234" becomes
                        // "5551234". The name is kept for a number too short to look up.
                        firstParse[telIndex] = firstParse[telIndex].substring(4);
                        number = firstParse[telIndex];
                        name = firstParse[0];
                    }
                    else
                    {
                        // A two-character value, so the length check below sends a MECARD with no
                        // TEL entry to the name search.
                        number = "tt";
                        name = firstParse[0];
                    }
                }
                else {
                    // Non-MECARD results are read by line: index 3 holds the number and index 1
                    // holds the name. With fewer than four lines the number is empty, so the name
                    // search runs.
                    contactParse = contact.split("\n");
                    number = contactParse.length > 3 ? contactParse[3] : "";
                }

                String contactId;
                // Values shorter than 6 characters fall through to the name search. A vCard line
                // loses its 4-character "TEL:" prefix and its final "\r", so "TEL:5551234\r"
                // becomes "5551234"; a MECARD number has lost its prefix already.
                if(number.length() <= 5)
                    number = null;
                else if(!contact.startsWith("MECARD"))
                    number = number.substring(4, number.length()-1);
                if(number != null){
                    // The number is URI-encoded once, when it is appended to the lookup URI.
                    Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                            Uri.encode(number));
                    // Queries only the contacts whose stored number matches the lookup URI; just
                    // the _ID column is read from the result.
                    Cursor cursor = getContentResolver().query(lookupUri,
                            new String[]{ContactsContract.Data.DISPLAY_NAME,
                                    ContactsContract.Data._ID},
                            null, null, null);
                    // The id of the last matching contact is opened; contactId stays null when none
                    // matched.
                    contactId = null;
                    while (cursor.moveToNext()) {
                        contactId = Integer.toString(cursor.getInt(cursor.getColumnIndexOrThrow(ContactsContract.Data._ID)));
                    }
                    // Closes the cursor as soon as the id has been read, releasing its database
                    // resources.
                    cursor.close();
                }
                else{
                    String[] contname;
                    // A MECARD name is split on commas, so "Doe,John" gives the parts "Doe" and
                    // "John".
                    if(contact.startsWith("MECARD"))
                        contname = name.split(",");
                    else {
                        // Drops the first two characters and the last one of the second line, then
                        // splits on semicolons. "N:Doe;John\r" becomes "Doe;John", which gives the
                        // parts "Doe" and "John".
                        contname = contactParse[1].substring(2, contactParse[1].length() - 1)
                                .split(
                                        ";");
                    }
                    String displayName;
                    int matchedId;

                    // The last contact whose name holds the name's parts (up to three) is opened.
                    // Stays -1 if none does, so the URI then ends in "-1".
                    matchedId = -1;
                    // Reads every contact with all columns, so this scan grows with the size of
                    // the address book.
                    Cursor cursor = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null,
                            null, null, null);
                    while (cursor.moveToNext())
                     {
                        displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                        // Each test is a case-sensitive substring check. A contact must contain
                        // each of the first three parts; any parts after the third are not
                        // checked.
                        if(displayName.contains(contname[0])){
                            if(contname.length > 1){
                                if(displayName.contains(contname[1])){
                                    if(contname.length > 2){
                                        if(displayName.contains(contname[2])){
                                            matchedId = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                                        }
                                    }
                                    else{
                                        matchedId = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                                    }
                                }
                            }
                            else{
                                matchedId = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                            }
                        }
                    }
                    cursor.close();
                    contactId = Integer.toString(matchedId);
                }
                // Only launching the viewer is guarded. If startActivity throws, a short toast is
                // shown instead.
                try{
                    Intent contactIntent = new Intent(Intent.ACTION_VIEW);
                    contactIntent.setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contactId));
                    startActivity(contactIntent);
            } catch (Throwable e) {
                Toast.makeText(this, "Контакт не найден", Toast.LENGTH_SHORT).show();
            }
            }

            if(adapter.getItem(indexOfItem).getType().equalsIgnoreCase("URI"))  {
                // Hands the display text rather than the raw result to the URL screen, then
                // finishes this list as well.
                Intent url = new Intent(this, urlActivity.class);

                url.putExtra("text", adapter.getItem(indexOfItem).getDisplayText());
                startActivity(url);
                finish();
            }
            if(adapter.getItem(indexOfItem).getType().equalsIgnoreCase("GEO")) {

                Intent geo = new Intent(this, qrGeo.class);
                // Strips the first "geo:", so "geo:48.85,2.35" passes "48.85,2.35". The name extra
                // is "history" on both list screens.
                geo.putExtra("text", adapter.getItem(indexOfItem).getResult().toString().replaceFirst("geo:", ""));
                geo.putExtra("name", "history");
                startActivity(geo);
                finish();
            }
        }

    }

    /**
     * Runs after onCreate and on every return to this screen, so the rows reflect what the store
     * holds at that moment. The sort mode is set before each kept record is added; when nothing
     * matches, it is not set at all.
     */
    protected final void onResume()
    {
        super.onResume();
        List<HistoryItem> list = historyStore.getItems();
        adapter.clear();
        for (HistoryItem item : list) {
            if(item.getName() != null && (item.getFavorite() == 1))
            {
                HistoryItem.setSortMode(sortMode);
                adapter.add(item);
            }
        }
    }
}
