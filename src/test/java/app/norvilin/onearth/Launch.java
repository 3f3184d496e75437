/*
 * Runs MyActivity in a landscape Robolectric sandbox and replays a comma-separated script from the
 * taps system property, one step per token. Each step idles the main looper, fires the
 * clip-completion listener, clicks a layout view or runs a menu item. After each step the looper
 * is drained and a status line is printed. The final window is then rendered into a PNG.
 */
package app.norvilin.onearth;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts MyActivity under Robolectric and taps what -Dtaps names, in order: a view id of
 * activity_my, an options-menu item id, wait:N (seconds on the main looper) or end (the playing
 * clip ends). Prints a line after each, then writes the window to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    /**
     * Views reported after each step; each name must resolve to a view, since the loop below calls
     * isShown on the result without a null check.
     */
    private static final String[] SHOWN = {"home", "listep", "vtv", "rtohome", "playads"};

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();
        // An unset or empty property splits to a single empty token, which the check below skips,
        // so no step runs.
        for (String name : System.getProperty("taps", "").split(",")) {
            if (name.isEmpty()) {
                continue;
            }
            String said = "";
            if (name.startsWith("wait:")) {
                // Strips the five-character prefix, so wait:90 runs every task posted within the
                // next 90 seconds.
                ShadowLooper.idleMainLooper(Long.parseLong(name.substring(5)), TimeUnit.SECONDS);
            } else if (name.equals("end")) {
                if (activity.videoView == null) {
                    said = " (no clip is playing)";
                } else {
                    shadowOf(activity.videoView).getOnCompletionListener().onCompletion(null);
                }
            } else {
                // Returns 0 for a name that is not an id resource.
                int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
                View view = id == 0 ? null : activity.findViewById(id);
                if (view != null) {
                    if (view.isShown()) {
                        view.performClick();
                    } else {
                        said = " (not on screen, not tapped)";
                    }
                } else if (id != 0) {
                    Toolbar bar = activity.findViewById(androidx.appcompat.R.id.action_bar);
                    said = bar.getMenu().performIdentifierAction(id, 0) ? " (handled)" : " (not handled)";
                } else {
                    said = " (no such id)";
                }
            }
            // Runs what the step posted, so the line below reports its outcome.
            ShadowLooper.idleMainLooper();
            StringBuilder line = new StringBuilder(name + said + ": shown");
            for (String shown : SHOWN) {
                View view = activity.findViewById(activity.getResources().getIdentifier(shown, "id", activity.getPackageName()));
                if (view.isShown()) {
                    line.append(' ').append(shown);
                }
            }
            VideoView video = activity.findViewById(R.id.vtv);
            System.out.println(line + "; video " + shadowOf(video).getVideoURIString());
        }
        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
