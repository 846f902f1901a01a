/*
 * Runs the app the way a launcher would under Robolectric. It resolves the package's launch
 * intent, grants audio read permission and starts that activity. It then starts whatever activity
 * that one launched next and prints the visible text of that screen to standard output as an
 * indented tree.
 */
package com.zaldaro;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the program here: launches the launcher activity as Android does, follows it to the main
 * screen and prints what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Resolved from the manifest's launcher entry, so the first activity is whichever one the
        // manifest declares there.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // the user allows reading audio files
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity activity = launch(launch);
        // The launcher activity must start the main screen itself; if it starts nothing, next is
        // null and launch throws.
        Intent next = shadowOf(activity).getNextStartedActivity();
        Activity main = launch(next);
        System.out.println("== " + main.getTitle() + " (" + main.getClass().getSimpleName() + ") ==");
        print(main.getWindow().getDecorView(), "");
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // The class is loaded by name from the intent's component so that any activity type can be
        // built; asSubclass throws if the class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void print(View view, String indent) {
        // Returning here skips both invisible and gone views, together with everything inside
        // them.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + "[" + ((TextView) view).getText() + "]");
        }
        // Rows of adapter views are built straight from the adapter, one per item, rather than
        // read as children, and each row's indent gains a "  - " marker.
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getCount(); i++) {
                print(list.getAdapter().getView(i, null, (ViewGroup) view), indent + "  - ");
            }
        } else if (view instanceof ViewGroup) {
            // The children of a plain view group keep the parent's indent, so only list rows are
            // nested visually.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
