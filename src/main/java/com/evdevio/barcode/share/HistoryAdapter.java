/*
 * Binds HistoryItem entries to swipeable rows and routes each row's buttons to small listener
 * objects that all hold this adapter. getView reuses or inflates a row through a HistoryRowHolder,
 * fills in the title, result text, date and a type icon, then attaches fresh delete, rename,
 * share, click and long-click listeners built from the row's current item and position. Those
 * listeners share state through this adapter: historyStore for reads and writes, rowId between the
 * rename dialog's open and OK steps, and reload, which hands control back to the owning screen
 * after a change.
 */
package com.evdevio.barcode.share;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fortysevendeg.android.swipelistview.SwipeListView;
import com.evdevio.barcode.R;
import com.evdevio.barcode.history.FavoritesActivity;
import com.evdevio.barcode.history.HistoryActivity;
import com.evdevio.barcode.history.HistoryItem;
import com.evdevio.barcode.history.HistoryStore;
import com.google.zxing.Result;

import java.io.File;
import java.util.ArrayList;

public final class HistoryAdapter extends ArrayAdapter<HistoryItem>
        implements CompoundButton.OnCheckedChangeListener {
    /**
     * Owning screen; reload casts it to one of three screen types, so it must be a
     * HistoryActivity, a FavoritesActivity or a GenerMain.
     */
    final Activity activity;
    /**
     * Null until the first row is bound, then replaced by a new store on every getView; the row
     * listeners reach it through the adapter, so they use the store from the most recent bind.
     */
    HistoryStore historyStore;
    /**
     * Filled in by RenameClickListener from the store's row lookup when a rename dialog opens, and
     * read back by RenameOkListener when OK is pressed.
     */
    int rowId;
    public String updatedText;
    TextView deleteButton;

    /**
     * Number of checked boxes as tracked by onCheckedChanged; it starts at zero and is neither
     * bounded nor reset here.
     */
    int checkedCount = 0;

    /**
     * Position of the row most recently bound by getView, not of any selected row.
     */
    private int position;

    public HistoryAdapter(Activity activity) {
        super(activity, R.layout.gener_list_item, new ArrayList<HistoryItem>());
        this.activity = activity;

    }

    // Target file for a shared barcode image; null if the folder cannot be created
    static File getShareImageFile(HistoryAdapter adapter) {
        // With external storage at /sdcard and package a.b, the folder is
        // /sdcard/Android/data/a.b/Files.
        File dir = new File(Environment.getExternalStorageDirectory() + "/Android/data/"
                + adapter.activity.getApplicationContext().getPackageName() + "/Files");
        File file;
        // The folder is usable if it already exists or mkdirs creates it; null is returned only
        // when both fail.
        if (!dir.exists() && !dir.mkdirs()) {
            file = null;
        } else {
            // The name is fixed, so every call returns the same path and an image written there
            // replaces the one before it.
            String fileName = "MI_" + "SampleScanApp" + ".jpg";
            file = new File(dir.getPath() + File.separator + fileName);
        }
        return file;
    }

    @Override
    public final View getView(final int position, View view, final ViewGroup parent) {
        final HistoryRowHolder rowHolder;
        // A null view means there is no row to reuse, so one is inflated and its child views are
        // cached in a holder tag, which lets later binds skip findViewById.
        if (view == null) {

            final LayoutInflater layoutInflater =
                    (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.gener_list_item, parent, false);

            rowHolder = new HistoryRowHolder();
            rowHolder.icon = (ImageView) view.findViewById(R.id.icon_image);
            rowHolder.title = (TextView) view.findViewById(R.id.history_title);
            rowHolder.detail = (TextView) view.findViewById(R.id.history_detail);
            rowHolder.shareButton = (TextView) view.findViewById(R.id.share_hist);
            rowHolder.renameButton = (TextView) view.findViewById(R.id.rename_hist);
            rowHolder.deleteButton = (TextView) view.findViewById(R.id.delete_hist);
            rowHolder.dateTime = (TextView) view.findViewById(R.id.date_time);
            rowHolder.textLayout = (LinearLayout) view.findViewById(R.id.textLay);


            view.setTag(rowHolder);
        } else {
            // view already defined, retrieve view holder
            rowHolder = (HistoryRowHolder) view.getTag();
        }

        // The cast requires the parent to be a SwipeListView; recycle hands it the reused row
        // together with its new position.
        if ((parent != null) && (view != null)) {
            ((SwipeListView) parent).recycle(view, position);
        }


        this.position = position;

        HistoryItem item = getItem(position);
        Result result = item.getResult();
        int detailCount = item.getDetailCount();

        String resultText;
        // An item without a Result shows the history_empty string, and that same string then
        // becomes the key passed to the delete, long-click and share listeners below.
        if (result != null) {
            resultText = result.getText();
        } else {
            resultText = getContext().getString(R.string.history_empty);
        }

        historyStore = new HistoryStore(activity);



        rowHolder.title.setText(item.getTitle());
        rowHolder.detail.setText(resultText);
        rowHolder.dateTime.setText(item.getDate());



        // Types are compared ignoring case. A type matching none of these shows the layout's
        // default icon, as a fresh row does.
        rowHolder.icon.setImageResource(R.drawable.icons_text);
        if (item.getType().equalsIgnoreCase("URI")) {
            rowHolder.icon.setImageResource(R.drawable.icons_url);
        }
        if (item.getType().equalsIgnoreCase("SMS")) {
            rowHolder.icon.setImageResource(R.drawable.icons_sms);
        }
        if (item.getType().equalsIgnoreCase("TEL")) {
            rowHolder.icon.setImageResource(R.drawable.icons_number_tel);
        }
        if (item.getType().equalsIgnoreCase("GEO")) {
            rowHolder.icon.setImageResource(R.drawable.icons_geo);
        }
        if (item.getType().equalsIgnoreCase("EMAIL_ADDRESS")) {
            rowHolder.icon.setImageResource(R.drawable.icons_email);
        }
        if (item.getType().equalsIgnoreCase("ADDRESSBOOK")) {
            rowHolder.icon.setImageResource(R.drawable.icons_contact_cards);
        }
        if (item.getType().equalsIgnoreCase("TEXT")) {
            rowHolder.icon.setImageResource(R.drawable.icons_text);
        }

        // Listeners are rebuilt on every bind because rows are reused, so a recycled row's buttons
        // act on the item now at this position. Delete, long click and share get the displayed
        // text; rename and row clicks get the item itself.
        rowHolder.deleteButton.setOnClickListener(new DeleteClickListener(this, position, resultText));
        rowHolder.renameButton.setOnClickListener(new RenameClickListener(this, item, position));
        rowHolder.icon.setOnClickListener(new RowClickListener(this, item));
        rowHolder.textLayout.setOnClickListener(new RowClickListener(this, item));
        rowHolder.textLayout.setOnLongClickListener(new RowLongClickListener(this, position, resultText));
        rowHolder.icon.setOnLongClickListener(new RowLongClickListener(this, position, resultText));
        rowHolder.shareButton.setOnClickListener(new ShareClickListener(this, resultText));


        // Rows with no details hide button1; a recycled row shows it again for one that has them.
        if (detailCount == 0) {
            view.findViewById(R.id.button1).setVisibility(View.GONE);

        } else {
            view.findViewById(R.id.button1).setVisibility(View.VISIBLE);
        }
        // The item keeps a reference to the row view it was last drawn into.
        item.setView(view);
        return view;
    }

    /**
     * Closes the row at position and reloads the list of the screen that owns this adapter.
     */
    final void reload(int position) {
        // Each branch passes the position to setSwipeOffset before reloading the list; any
        // activity that is neither a HistoryActivity nor a FavoritesActivity is cast to GenerMain.
        if (activity instanceof HistoryActivity) {
            ((HistoryActivity) activity).setSwipeOffset(position);
            ((HistoryActivity) activity).loadHistory();
        } else if (activity instanceof FavoritesActivity) {
            ((FavoritesActivity) activity).setSwipeOffset(position);
            ((FavoritesActivity) activity).loadFavorites();
        } else {
            ((GenerMain) activity).setSwipeOffset(position);
            ((GenerMain) activity).loadHistory();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Counts up on check and down on uncheck. For example, check, check, uncheck leaves 1, and
        // the label ends in (1). deleteButton must be assigned before the first toggle.
        if (buttonView.isChecked()) {
            checkedCount = checkedCount + 1;
            deleteButton.setText("Удалить(" + checkedCount + ")");
        } else {
            checkedCount = checkedCount - 1;
            deleteButton.setText("Удалить(" + checkedCount + ")");
        }
    }

}
