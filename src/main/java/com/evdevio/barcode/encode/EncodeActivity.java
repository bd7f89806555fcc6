/*
 * Turns an ENCODE intent into a stored barcode. The contents come either from a contact bundle,
 * built by EncodeUtils, or from the ENCODE_DATA text. zxing draws them into a bit matrix, toPng
 * turns that into PNG bytes, and HistoryStore saves them. The resulting item is handed to showQR
 * through GenerMain.showIntent. The activity finishes whether or not encoding succeeds, so it does
 * not stay on the back stack.
 */
package com.evdevio.barcode.encode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Toast;

import com.evdevio.barcode.R;
import com.evdevio.barcode.history.HistoryItem;
import com.evdevio.barcode.history.HistoryStore;
import com.evdevio.barcode.share.GenerMain;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.Map;

/**
 * Handles the ENCODE action: makes the code's contents from the intent, draws the code with zxing,
 * saves it as a "generator" row with its PNG and shows it in showQR. Contents that zxing cannot
 * encode, such as an empty text, save nothing.
 */
public final class EncodeActivity extends Activity {
    private static final int SIZE = 400;
    /**
     * UTF-8 lets text outside Latin-1 be written into the code.
     */
    private static final Map<EncodeHintType, Object> HINTS =
            Collections.<EncodeHintType, Object>singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8");

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        Intent intent = getIntent();
        String contents;
        String display;
        // For a contact the display text differs from the contents, for example a MECARD string
        // set against the name and fields one per line; for plain text both are the same string.
        if ("CONTACT_TYPE".equals(intent.getStringExtra("ENCODE_TYPE"))) {
            String[] contact = new EncodeUtils().encodeContact(intent.getBundleExtra("ENCODE_DATA"),
                    intent.getBooleanExtra("USE_VCARD", false));
            contents = contact[0];
            display = contact[1];
        } else {
            contents = intent.getStringExtra("ENCODE_DATA");
            display = contents;
        }
        BarcodeFormat format = BarcodeFormat.valueOf(intent.getStringExtra("ENCODE_FORMAT"));
        try {
            // SIZE is the requested width and height in pixels; zxing returns a matrix at least
            // that large.
            byte[] png = toPng(new MultiFormatWriter().encode(contents, format, SIZE, SIZE, HINTS));
            HistoryItem item = new HistoryStore(this).addItem(new Result(contents, null, null, format),
                    intent.getStringExtra("type"), display, png, "generator");
            startActivity(GenerMain.showIntent(this, item));
        } catch (WriterException | IllegalArgumentException e) {
            Toast.makeText(this, R.string.nothing_to_encode, Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    /**
     * Black modules on a transparent background, as PNG bytes.
     */
    private static byte[] toPng(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major order: a 400 by 400 matrix gives 160000 pixels, and module (x, y)
                // lands at index y*400+x.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.TRANSPARENT;
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 is ignored.
        Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
