package com.evdevio.barcode.history;

import android.view.View;

import com.google.zxing.Result;

import java.text.DateFormat;
import java.util.Date;

/**
 * One row of the history table. Its title is the one the user gave it with Rename, else its display
 * text.
 */
public final class HistoryItem {
    private static int sortMode;

    private final Result result;
    private final String display;
    private final String details;
    private final int favorite;
    private final String type;
    private final byte[] image;
    private final String name;
    private View view;

    HistoryItem(Result result, String display, String details, int favorite, String type, byte[] image,
            String name) {
        this.result = result;
        this.display = display;
        this.details = details;
        this.favorite = favorite;
        this.type = type;
        this.image = image;
        this.name = name;
    }

    /**
     * The list order that HistoryActivity chose, kept for every item alike.
     */
    public static void setSortMode(int mode) {
        sortMode = mode;
    }

    public Result getResult() {
        return result;
    }

    public String getDisplayText() {
        return display;
    }

    /**
     * How many lines the user's title has; 0 when the row has none.
     */
    public int getDetailCount() {
        return details == null || details.isEmpty() ? 0 : details.split("\n").length;
    }

    public String getTitle() {
        return details == null || details.isEmpty() ? display : details;
    }

    /**
     * When the row was saved, as people read a date and time in the current locale.
     */
    public String getDate() {
        return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)
                .format(new Date(result.getTimestamp()));
    }

    public int getFavorite() {
        return favorite;
    }

    public String getType() {
        return type;
    }

    public byte[] getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public void setView(View view) {
        this.view = view;
    }
}
