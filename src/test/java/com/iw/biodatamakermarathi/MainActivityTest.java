/*
 * Starts MainActivity from the manifest's launcher intent and checks which extra each button sends
 * to Main2Activity. It also checks that the edit button follows the btnon preference each time the
 * screen resumes.
 */
package com.iw.biodatamakermarathi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts MainActivity from the launcher intent that the manifest declares, as the host does. */
    static ActivityController<MainActivity> launch() {
        Context context = RuntimeEnvironment.getApplication();
        // Resolving the launch intent checks that the manifest names MainActivity as the entry
        // point.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup();
    }

    /** Taps a button of MainActivity and returns the intent it started. */
    static Intent tap(MainActivity activity, int button) {
        activity.findViewById(button).performClick();
        // The started intent is returned to the caller, and Main2ActivityTest uses it to open the
        // form.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Main2Activity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void newStartsTheFormAndEditShowsOnlyOnceABiodataWasBuilt() {
        ActivityController<MainActivity> controller = launch();
        MainActivity activity = controller.get();
        assertEquals(View.GONE, activity.findViewById(R.id.editbio).getVisibility());
        assertEquals("new", tap(activity, R.id.newbio).getStringExtra("QQQ"));

        // apply() alone changes nothing on screen; visibility is read again only when the screen
        // resumes.
        activity.getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE).edit().putString("btnon", "ok").apply();
        // Pausing and resuming runs onResume again, which reads btnon and shows the button.
        controller.pause().resume();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.editbio).getVisibility());
        assertEquals("edit", tap(activity, R.id.editbio).getStringExtra("QQQ"));
    }
}
