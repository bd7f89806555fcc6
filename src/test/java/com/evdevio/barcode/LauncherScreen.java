/*
 * Resolves the launcher activity declared for the app's own package, starts it through
 * Robolectric's full setup lifecycle and prints its view tree to standard output. The printer
 * walks depth-first from the content root. For each view it writes the simple class name, the
 * resource entry name when the view has an id, and the text when it is a TextView, indenting two
 * spaces per level.
 */
package com.evdevio.barcode;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command, left out of the test run: starts the manifest's launcher activity in
 * Robolectric and prints its screen, one view a line with its id and text.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherScreen {

    @Test
    public void start() throws Exception {
        // Restricting the intent to the app's package keeps resolveActivity from picking a
        // launcher of another package.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();
        System.out.println("Started " + launcher.activityInfo.name);
        print(activity.findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent) {
        // A view without an id reports View.NO_ID, which has no entry name to look up, so it
        // prints with no id part.
        String id = view.getId() == View.NO_ID ? "" : " @" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
