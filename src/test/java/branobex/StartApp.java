/*
 * Starts whichever activity the manifest marks as launcher, in a Robolectric run with native
 * graphics on a fixed 411 by 820 dp xhdpi screen. It waits for the loading overlay to go and for
 * background results to land, then renders the whole window to a PNG. The order matters: drawing
 * before the waits would capture the overlay rather than the cards.
 */
package branobex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import at.renrovia.branobex.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: Robolectric, the Android host here, starts the activity of the
 * manifest's launcher entry, lets the cards load and draws the screen into target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h820dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // The launch intent comes from the package manager, so the test follows the manifest
        // instead of naming an activity class.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class name is loaded by reflection, and asSubclass throws if it is not an Activity;
        // setup() takes the activity through create, start and resume and makes it visible.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();

        View loading = activity.findViewById(R.id.loading_view);
        // Each of up to 300 rounds advances the main looper by 100 ms of virtual time and sleeps
        // 20 ms of real time so loader threads can run; if the overlay never goes, the screen is
        // drawn as it stands.
        for (int i = 0; i < 300 && loading.getVisibility() != View.GONE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // the card art arrives from background threads
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, from a configured screen of 411 by 820
        // dp at two pixels per dp.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and FileOutputStream throws if
        // the target directory does not exist.
        File file = new File("target/screen.png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + file.getAbsolutePath());
    }
}
