/*
 * Static helpers shared by the main-package tests. exampleRecord parses the DEMO1 file under
 * stubs/backend into a JSONObject that a test can edit before use. openCategories caches that
 * record under the accommodation value key for POST_ID and starts CategoryActivity with the same
 * postID extra; openDetail then taps a category on that screen. tap idles the main looper after
 * the click, so posted work and started intents can be seen before getNextStartedActivity is read.
 */
package com.calvotor.manoir.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;



import com.calvotor.manoir.preference.PrefConst;
import com.calvotor.manoir.preference.Preference;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

/** Test helpers: the example record, and screens opened as the app opens them. */
final class Screens {

    /**
     * Used both as the postID extra and as the suffix of the preference key, so the two always
     * match.
     */
    static final String POST_ID = "DEMO1";

    /**
     * Only static members; never instantiated.
     */
    private Screens() {
    }

    /** The stand-in backend's example record, with every category filled. */
    static JSONObject exampleRecord() throws Exception {
        // Read again on every call, so edits one test makes to its copy never reach another.
        return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/backend/accommodation/DEMO1")), "UTF-8"));
    }

    /** Caches the record as the start does, and opens the categories screen for it. */
    static CategoryActivity openCategories(JSONObject record) {
        // Stored before the activity is built, so the record is already present when setup drives
        // the screen through its lifecycle.
        Preference.getInstance().put(RuntimeEnvironment.getApplication(),
                PrefConst.PREFKEY_ACCOMMO_VALUE + POST_ID, record.toString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class);
        intent.putExtra("postID", POST_ID);
        return Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
    }

    /** Taps a category on the categories screen and opens the detail screen it starts. */
    static ServiceDetailActivity openDetail(JSONObject record, int category) {
        CategoryActivity categories = openCategories(record);
        // The category is a view id on the categories screen; whichever intent its tap started
        // decides which screen is built.
        return open(ServiceDetailActivity.class, tapAndGetStarted(categories, categories.findViewById(category)));
    }

    static void tap(View view) {
        view.performClick();
        // Idling runs the work the click posted, including the start of any activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view and returns the screen that it started, or null. */
    static Intent tapAndGetStarted(Activity activity, View view) {
        tap(view);
        // getNextStartedActivity consumes the intent it returns; a second call gives the next one,
        // or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens the screen that an intent starts. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup takes the screen through create, start and resume, so views and lists are filled
        // on return.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
