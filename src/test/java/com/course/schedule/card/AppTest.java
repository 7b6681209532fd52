package com.course.schedule.card;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * Base of the screen tests: the stub server on the address the app reads (app.server), and the
 * steps a user takes (start a screen, tap a text, wait for the app's background work).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final Path DATA = Paths.get("stubs/server/data");
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        serve(DATA);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** (Re)starts the stub server on the app's address, answering from dataDir. */
    static void serve(Path dataDir) {
        if (server != null) {
            server.stop();
        }
        server = new StubServer(URI.create(System.getProperty("app.server")).getPort(), dataDir);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Starts the activity that the app asked for last, as the system would. */
    static Activity startNext() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", next);
        try {
            return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (with its delays) while background work goes on, until done holds. */
    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Taps the shown view whose text is exactly text, in root. */
    static void tap(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v.isShown() && text.contentEquals(((TextView) v).getText())) {
                // A QMUI menu row listens on the row, not on its text.
                if (!v.performClick()) {
                    ((View) v.getParent()).performClick();
                }
                idle();
                return;
            }
        }
        throw new AssertionError("no view reads " + text);
    }

    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog is shown", dialog != null && dialog.isShowing());
        return dialog;
    }

    /** Taps text in the dialog shown last. */
    static void tapInDialog(String text) {
        tap(dialog().getWindow().getDecorView(), text);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
