package com.evdevio.barcode.share;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of one list row, kept as the row's tag.
 */
final class HistoryRowHolder {
    ImageView icon;
    TextView title;
    TextView detail;
    TextView shareButton;
    TextView renameButton;
    TextView deleteButton;
    TextView dateTime;
    LinearLayout textLayout;
}
