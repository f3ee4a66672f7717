package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

import backend.BackendServer;

/**
 * The start command (README): starts the backend stand-in on a free loopback port, points the app
 * at it, launches the manifest's launcher activity under Robolectric, lets the screens run their
 * delays, follows the activities they start, then prints the activity shown, its visible text (and
 * that of a dialog on top) and saves the screen as target/start.png. Surefire skips this class.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    public static void main(String[] args) throws Exception {
        BackendServer server = BackendServer.start();
        // Set before the tests run, so the app sends its requests to this server.
        System.setProperty("baseUrl", server.baseUrl());
        Result result = JUnitCore.runClasses(AppStart.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        // Stopped before System.exit, which would otherwise end the JVM with the server still
        // bound. The exit status is 0 only when the run succeeded.
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity shown = null;
        // At most 5 screens are followed, so screens that keep starting each other cannot loop
        // forever. A null intent ends the chain.
        for (int step = 0; intent != null && step < 5; step++) {
            Class<?> screen = Class.forName(intent.getComponent().getClassName());
            shown = Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
            System.out.println("started " + screen.getName());
            // Five seconds of looper time let splash delays and posted work run.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            Thread.sleep(500); // network replies come back on the main looper
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // Pops the next started intent. Null when the screen started none, leaving `shown` as
            // the last screen built.
            intent = shadowOf(app).getNextStartedActivity();
        }
        if (shown == null) {
            throw new IllegalStateException("no launcher activity");
        }
        View screen = shown.getWindow().getDecorView();
        System.out.println("shown: " + shown.getClass().getName());
        System.out.println("text: " + visibleText(screen));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + visibleText(dialog.getWindow().getDecorView()));
            // A showing dialog is what the user sees, so it is drawn instead of the activity.
            screen = dialog.getWindow().getDecorView();
        }
        // createBitmap throws for a zero width or height, which an unlaid-out view has.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()),
                Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory. target/ must already exist or opening
        // fails.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to target/start.png");
    }

    private static String visibleText(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString().trim();
    }

    private static void collect(View view, StringBuilder text) {
        // A hidden or gone view is skipped with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Each text is prefixed " | ". The trim removes only the leading space: "A" and "B"
            // give "| A | B".
            text.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
