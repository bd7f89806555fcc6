package com.evdevio.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import com.evdevio.barcode.history.FavoritesActivity;
import com.evdevio.barcode.history.HistoryActivity;
import com.evdevio.barcode.more.moreActivity;
import com.evdevio.barcode.share.GenerMain;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.robolectric.Robolectric;

/**
 * Test helpers: starting screens, reading what they started, checking the bottom bar and reading
 * a code's picture back with zxing.
 */
public final class Screens {
    private static final int[] BAR = {R.id.history, R.id.fav, R.id.shot, R.id.gener, R.id.settings};
    private static final Class<?>[] BAR_SCREENS =
            {HistoryActivity.class, FavoritesActivity.class, CaptureActivity.class, GenerMain.class, moreActivity.class};

    private Screens() {
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the activity that intent names, as the platform would. */
    public static Activity start(Intent intent) throws ClassNotFoundException {
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Each bar button opens its screen; a screen's own button may only mark itself. */
    public static void assertBarOpens(Activity screen) {
        for (int i = 0; i < BAR.length; i++) {
            screen.findViewById(BAR[i]).performClick();
            Intent started = next(screen);
            if (started == null) {
                assertSame(BAR_SCREENS[i], screen.getClass());
            } else {
                assertEquals(BAR_SCREENS[i].getName(), started.getComponent().getClassName());
            }
        }
    }

    /** The text of the code in a PNG or JPEG, its transparent background read as white. */
    public static String decode(byte[] picture) throws Exception {
        Bitmap code = BitmapFactory.decodeByteArray(picture, 0, picture.length);
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = Color.alpha(pixels[i]) == 0 ? Color.WHITE : pixels[i];
        }
        RGBLuminanceSource source = new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
