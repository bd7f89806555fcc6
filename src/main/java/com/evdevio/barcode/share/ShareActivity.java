package com.evdevio.barcode.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.evdevio.barcode.BottomBar;
import com.evdevio.barcode.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;

/**
 * Turns the clipboard's text into a QR code: the clipboard button hands it to performShare.
 */
public final class ShareActivity extends Activity {

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.share);
        findViewById(R.id.clipboard).setOnClickListener(new ClipboardClickListener(this));
        BottomBar.bind(this, R.id.settings);
    }

    /**
     * Sends text to the ENCODE action as a QR code of the type that zxing reads in it.
     */
    void performShare(String text) {
        String type = ResultParser.parseResult(new Result(text, null, null, BarcodeFormat.QR_CODE))
                .getType().toString();
        Intent intent = new Intent("com.evdevio.barcode.ENCODE");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        intent.putExtra("ENCODE_TYPE", "TEXT_TYPE");
        intent.putExtra("ENCODE_DATA", text);
        intent.putExtra("ENCODE_FORMAT", BarcodeFormat.QR_CODE.toString());
        intent.putExtra("type", type);
        startActivity(intent);
    }
}
