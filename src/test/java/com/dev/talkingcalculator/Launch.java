/*
 * Finds the app's launcher activity through the package manager and builds and resumes it with
 * Robolectric. press and text look views up by their id names. run() applies the same steps to the
 * keys system property and prints the entry, pane and memory lines.
 */
package com.dev.talkingcalculator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as its host does, through the launcher intent, presses the keys named in
 * -Dkeys (view id names, comma-separated) and prints the screen. The tests start the app through it
 * too.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    /**
     * Resolving the launcher intent means the tests never name the main activity class; setup()
     * takes it through create, start and resume so it is ready for clicks.
     */
    static ActivityController<? extends Activity> start() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        ResolveInfo launcher = context.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(context, launcher.activityInfo.name);
        return Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), intent)
                .setup();
    }

    static void press(Activity activity, String... keys) {
        for (String key : keys) {
            // getIdentifier returns 0 for an unknown name, so a misspelt key fails here instead of
            // clicking anything.
            activity.findViewById(id(activity, key)).performClick();
        }
    }

    static String text(Activity activity, String view) {
        return ((TextView) activity.findViewById(id(activity, view))).getText().toString();
    }

    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    @Test
    public void run() throws ClassNotFoundException {
        Activity activity = start().get();
        String keys = System.getProperty("keys", "");
        // Splitting an empty string gives one empty name, so the check keeps an empty property
        // from pressing anything.
        if (!keys.isEmpty()) {
            press(activity, keys.split(","));
        }
        System.out.println("entry: " + text(activity, "textViewMainText"));
        System.out.println("pane:  " + text(activity, "textView2"));
        System.out.println(text(activity, "textViewMemory"));
    }
}
