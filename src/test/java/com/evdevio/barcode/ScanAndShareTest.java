/*
 * Feeds CaptureActivity synthetic camera preview frames, then checks the rows the history store
 * holds and the screen the activity opens. It follows the More screen to the clipboard screen and
 * checks the ENCODE intent built from the clipboard text. It also checks the bottom bar of these
 * three screens. The test's own HistoryStore on the Robolectric application context is the view
 * through which it reads back what the screens saved; Screens supplies the start, next and
 * bar-check helpers.
 */
package com.evdevio.barcode;

import static com.evdevio.barcode.Screens.next;
import static com.evdevio.barcode.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.evdevio.barcode.history.HistoryActivity;
import com.evdevio.barcode.history.HistoryItem;
import com.evdevio.barcode.history.HistoryStore;
import com.evdevio.barcode.more.moreActivity;
import com.evdevio.barcode.share.ShareActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

/**
 * Scanning with the camera, the More screen, and the clipboard turned into a code.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanAndShareTest {
    private static final int WIDTH = 640;
    private static final int HEIGHT = 480;

    private final Context context = RuntimeEnvironment.getApplication();
    private final HistoryStore store = new HistoryStore(context);

    /** A preview frame (NV21) of the shadow camera's size: white, with a QR code of text when given. */
    private static byte[] frame(String text) throws Exception {
        // NV21 is a full-size luma plane followed by an interleaved chroma plane of half that
        // size: 640*480 = 307200 luma bytes plus 153600 chroma bytes gives 460800. Only the luma
        // plane is filled with 255 (white); chroma stays 0.
        byte[] frame = new byte[WIDTH * HEIGHT * 3 / 2];
        Arrays.fill(frame, 0, WIDTH * HEIGHT, (byte) 255);
        if (text != null) {
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            for (int y = 0; y < code.getHeight(); y++) {
                for (int x = 0; x < code.getWidth(); x++) {
                    if (code.get(x, y)) {
                        // For these short texts the matrix is 300x300. Placed at x=170, y=90, it
                        // spans columns 170..469 and rows 90..389, inside the 640x480 frame. Only
                        // luma bytes are set to 0 (black), which is all a barcode reader needs.
                        frame[(y + 90) * WIDTH + x + 170] = 0;
                    }
                }
            }
        }
        return frame;
    }

    @Test
    public void aFrameHoldingACodeIsSavedAndTheHistoryOpensOnIt() throws Exception {
        ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class).setup();
        CaptureActivity capture = controller.get();
        // A blank frame must neither save a row nor start another screen.
        shadowOf(capture.camera).invokePreviewCallback(frame(null));
        assertTrue(store.getItems().isEmpty());
        assertNull(next(capture));

        // The same camera's callback is reused. Only now does the frame carry a code, so the row
        // and the HistoryActivity intent can only come from this decode.
        shadowOf(capture.camera).invokePreviewCallback(frame("http://example.com/scan"));
        HistoryItem row = store.getItems().get(0);
        assertEquals("http://example.com/scan", row.getResult().getText());
        assertEquals(BarcodeFormat.QR_CODE, row.getResult().getBarcodeFormat());
        assertEquals("URI", row.getType());
        assertEquals("history", row.getName());
        assertNull(row.getImage());
        Intent history = next(capture);
        assertEquals(HistoryActivity.class.getName(), history.getComponent().getClassName());
        HistoryActivity list = start(HistoryActivity.class, history);
        assertEquals("http://example.com/scan",
                ((TextView) list.getListView().getChildAt(0).findViewById(R.id.history_title)).getText().toString());

        // The camera is captured before pause, so the released check looks at the camera used for
        // the scan, whatever the field holds afterwards.
        android.hardware.Camera camera = capture.camera;
        controller.pause();
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void scanningTheSameTextAgainReplacesItsRow() throws Exception {
        CaptureActivity capture = start(CaptureActivity.class, null);
        shadowOf(capture.camera).invokePreviewCallback(frame("again"));
        // Two decodes of the same text must leave a single row; the second save replaces the first
        // instead of adding a duplicate.
        shadowOf(capture.camera).invokePreviewCallback(frame("again"));
        assertEquals(1, store.getItems().size());
    }

    @Test
    public void moreOpensTheClipboardScreenWhichSendsTheClipboardToEncode() {
        moreActivity more = start(moreActivity.class, null);
        more.findViewById(R.id.more_share).performClick();
        Intent opened = next(more);
        assertEquals(ShareActivity.class.getName(), opened.getComponent().getClassName());

        ShareActivity share = start(ShareActivity.class, opened);
        share.findViewById(R.id.clipboard).performClick();
        // With the clipboard still empty, the click must start nothing.
        assertNull(next(share));

        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("", "tel:5551234"));
        // Once a plain-text clip is set, the same button starts an ENCODE intent. A tel: clip is
        // expected to be tagged TEL, as text, in QR_CODE format.
        share.findViewById(R.id.clipboard).performClick();
        Intent encode = next(share);
        assertEquals("com.evdevio.barcode.ENCODE", encode.getAction());
        assertEquals("TEXT_TYPE", encode.getStringExtra("ENCODE_TYPE"));
        assertEquals("tel:5551234", encode.getStringExtra("ENCODE_DATA"));
        assertEquals("QR_CODE", encode.getStringExtra("ENCODE_FORMAT"));
        assertEquals("TEL", encode.getStringExtra("type"));
    }

    @Test
    public void theBottomBarOpensEachScreen() {
        // Each of these screens gets the full bar check from Screens.assertBarOpens.
        for (Class<? extends android.app.Activity> screen
                : List.of(CaptureActivity.class, moreActivity.class, ShareActivity.class)) {
            Screens.assertBarOpens(start(screen, null));
        }
    }
}
