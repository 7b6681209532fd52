// The start program: Robolectric is this app's host here. It starts the stub server, launches the
// app as Android's launcher does, lets each started activity run, and saves every screen it reaches
// as a PNG under target/screens/. Run: mvn test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void start() throws Exception {
        StubServer server = new StubServer(URI.create(System.getProperty("app.server")).getPort(), Paths.get("stubs/server/data"));
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // Unlike Android, which keeps a launched app running until the user leaves, this host
            // stops after ten screens. It also stops once an activity starts no other activity and
            // leaves no consent dialog to answer.
            for (int screen = 1; intent != null && screen <= 10; screen++) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                intent = run(activity);
                save(activity, screen);
                Dialog dialog = ShadowDialog.getLatestDialog();
                // A new user answers the first-start consent dialog by tapping 同意.
                if (intent == null && dialog instanceof QMUIDialog && dialog.isShowing()) {
                    agree(dialog);
                    intent = shadowOf(app).getNextStartedActivity();
                }
                System.out.println("screen " + screen + ": " + type.getSimpleName());
            }
        } finally {
            server.stop();
        }
    }

    /** Lets the main looper and background work run until the activity starts another one or settles. */
    private static Intent run(Activity activity) throws InterruptedException {
        Application app = activity.getApplication();
        // Android gives an activity unlimited time; here each screen gets at most 100 rounds of
        // 100 ms looper time, and the first started activity found ends the wait.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static void agree(Dialog dialog) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, "同意", View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if ("同意".contentEquals(((android.widget.TextView) v).getText())) {
                v.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the activity's window, and a dialog above it, into target/screens/<n>-<name>.png. */
    private static void save(Activity activity, int screen) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View d = dialog.getWindow().getDecorView();
            canvas.translate((root.getWidth() - d.getWidth()) / 2f, (root.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
        }
        File file = new File("target/screens", screen + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
