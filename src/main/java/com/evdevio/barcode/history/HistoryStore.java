package com.evdevio.barcode.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved codes, over the history table of HistoryDbHelper. A row is found by its text, which
 * stands once in the table.
 */
public final class HistoryStore {
    private static final String[] COLUMNS =
            {"text", "format", "display", "timestamp", "details", "favorites", "type", "image", "name"};

    private final HistoryDbHelper helper;

    public HistoryStore(Context context) {
        helper = new HistoryDbHelper(context);
    }

    /**
     * Every row, newest first.
     */
    public List<HistoryItem> getItems() {
        List<HistoryItem> items = new ArrayList<HistoryItem>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query("history", COLUMNS, null, null, null, null, "timestamp DESC");
        try {
            while (cursor.moveToNext()) {
                Result result = new Result(cursor.getString(0), null, null,
                        BarcodeFormat.valueOf(cursor.getString(1)), cursor.getLong(3));
                items.add(new HistoryItem(result, cursor.getString(2), cursor.getString(4),
                        cursor.getInt(5), cursor.getString(6), cursor.getBlob(7), cursor.getString(8)));
            }
        } finally {
            cursor.close();
            db.close();
        }
        return items;
    }

    /**
     * Saves a code in the list called name, in place of any row with the same text. image is the
     * PNG of a generated code, or null for a scan.
     */
    public HistoryItem addItem(Result result, String type, String display, byte[] image, String name) {
        ContentValues values = new ContentValues();
        values.put("text", result.getText());
        values.put("format", result.getBarcodeFormat().name());
        values.put("display", display);
        values.put("timestamp", result.getTimestamp());
        values.put("favorites", 0);
        values.put("type", type);
        values.put("image", image);
        values.put("name", name);
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            db.delete("history", "text = ?", new String[] {result.getText()});
            db.insert("history", null, values);
        } finally {
            db.close();
        }
        return new HistoryItem(result, display, null, 0, type, image, name);
    }

    public void deleteHistoryItem(String text) {
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            db.delete("history", "text = ?", new String[] {text});
        } finally {
            db.close();
        }
    }

    /**
     * The id of the row holding text, or -1 when there is none.
     */
    public int findRowId(String text) {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT id FROM history WHERE text = ?", new String[] {text});
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : -1;
        } finally {
            cursor.close();
            db.close();
        }
    }

    /**
     * Gives the row with this id the title the user typed.
     */
    public void updateHistoryItem(String id, String title) {
        ContentValues values = new ContentValues();
        values.put("details", title);
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            db.update("history", values, "id = ?", new String[] {id});
        } finally {
            db.close();
        }
    }

    /**
     * The PNG saved with the row holding text; null for a scan or a missing row.
     */
    public byte[] getPictureByText(String text) {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT image FROM history WHERE text = ?", new String[] {text});
        try {
            return cursor.moveToFirst() ? cursor.getBlob(0) : null;
        } finally {
            cursor.close();
            db.close();
        }
    }

    /**
     * Turns the favourite flag of the row holding text over; true when it is a favourite now.
     */
    public boolean toggleFavorite(String text) {
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            db.execSQL("UPDATE history SET favorites = 1 - favorites WHERE text = ?", new Object[] {text});
            Cursor cursor = db.rawQuery("SELECT favorites FROM history WHERE text = ?", new String[] {text});
            try {
                return cursor.moveToFirst() && cursor.getInt(0) == 1;
            } finally {
                cursor.close();
            }
        } finally {
            db.close();
        }
    }
}
