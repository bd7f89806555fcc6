/*
 * Shows the More screen with its bottom bar, marks the settings button as current, and opens
 * ShareActivity from the share entry.
 */
package com.evdevio.barcode.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.evdevio.barcode.BottomBar;
import com.evdevio.barcode.R;
import com.evdevio.barcode.share.ShareActivity;

/**
 * The More screen: the bottom bar and the entry that opens ShareActivity.
 */
public final class moreActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.more);
        findViewById(R.id.more_share).setOnClickListener(this);
        BottomBar.bind(this, R.id.settings);
    }

    @Override
    public void onClick(View view) {
        // Only more_share uses this listener; the bottom bar has its own, so no id check is
        // needed.
        startActivity(new Intent(this, ShareActivity.class));
    }
}
