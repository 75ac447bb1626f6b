/*
 * Drives the launcher screen in Robolectric against a running backend. It stores the backend
 * address, types a code and taps open, then polls the main looper until another screen is started
 * or a toast appears. On success it builds that screen from the started Intent, prints every
 * visible non-empty text, and saves a rendering of the window once its picture has loaded. When no
 * screen starts, it prints the toast text and returns, so a failed fetch doesn't fail the test.
 */
package com.calvotor.manoir;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvotor.manoir.main.MainActivity;
import com.calvotor.manoir.preference.PrefConst;
import com.calvotor.manoir.preference.Preference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start: does the device's part of a guest's first use. Run it with
 * mvn -q test -Dtest=AppStart -Dcode=CODE, the backend served on this machine.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The backend property overrides the default. It is stored before MainActivity starts, so
        // that getBackendUrl reads it.
        Preference.getInstance().put(RuntimeEnvironment.getApplication(), PrefConst.PREFKEY_BACKEND_URL,
                System.getProperty("backend", "http://127.0.0.1:8000/"));
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup runs create, start, resume and visible, so the views exist before the code is
        // typed.
        Activity launcher = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        ((EditText) launcher.findViewById(R.id.edt_code)).setText(System.getProperty("code", ""));
        // The click starts a real network thread, so a single idle of the looper is not enough.
        launcher.findViewById(R.id.btn_open).performClick();

        Intent opened = null;
        // Polls every 100 ms for up to 20 seconds; idling the main looper runs the block the
        // background thread posted with runOnUiThread.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(100)) {
            shadowOf(Looper.getMainLooper()).idle();
            opened = shadowOf(launcher).getNextStartedActivity();
            // A toast means the code was empty or the fetch failed, and it ends the wait early.
            if (opened != null || ShadowToast.getLatestToast() != null) {
                break;
            }
        }
        if (opened == null) {
            System.out.println(ShadowToast.getTextOfLatestToast());
            return;
        }

        // The class comes from the Intent, so whichever screen the launcher opened is the one
        // built.
        Class<? extends Activity> screen = Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println(activity.getClass().getSimpleName() + ":");
        printVisibleTexts(root);

        // The window is drawn only after the logo picture view has left its placeholder, or after
        // the timeout.
        Bitmap picture = drawOnceLoaded(root, activity.findViewById(R.id.imv_logo_picture));
        // The path is relative to the working directory, and each run overwrites the previous
        // image.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/start.png");
    }

    /**
     * Draws the view once the picture in it has loaded, or after 20 seconds without. Glide shows a
     * ColorDrawable until then and fades the picture in, so the view is drawn once, the main
     * looper's clock advanced past the fade, and the view drawn again.
     */
    public static Bitmap drawOnceLoaded(View view, ImageView picture) throws InterruptedException {
        // The loop ends when the drawable is no longer a ColorDrawable or when time runs out;
        // after a timeout the placeholder is what gets drawn.
        for (long end = System.currentTimeMillis() + 20000; picture.getDrawable() instanceof ColorDrawable
                && System.currentTimeMillis() < end; Thread.sleep(100)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        // Advancing the looper's clock by one second lets the fade finish without waiting in real
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.draw(new Canvas(drawn));
        return drawn;
    }

    private static void printVisibleTexts(View view) {
        // Both INVISIBLE and GONE stop the walk, so a hidden group's texts are never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // The walk is depth-first, so texts print in layout order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printVisibleTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
