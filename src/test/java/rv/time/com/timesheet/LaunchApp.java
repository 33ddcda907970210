/*
 * Starts a seeded server, opens whatever activity the manifest names as launcher, and prints the
 * visible text views of its window to standard output. openLauncher is shared with LoginTest,
 * which checks that the launched screen is the login form. The server is stopped in a finally
 * block, so a failed launch does not leave it running.
 */
package rv.time.com.timesheet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rv.time.com.timesheet.server.StandInServer;

/**
 * The start: the stand-in server on WebService's port, and the app opened as the launcher opens it.
 * Run by the README's start command, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    /** Opens the manifest's MAIN/LAUNCHER activity with the launcher's intent. */
    static Activity openLauncher() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // The package manager resolves the MAIN/LAUNCHER intent from the manifest, so no screen
        // class is named in this code.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> screen =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, launch).setup().get();
    }

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.seeded();
        // Prints the port that start reports, so the run shows where the server listens.
        System.out.println("stand-in server on port " + server.start());
        try {
            Activity activity = openLauncher();
            System.out.println("opened " + activity.getClass().getName() + ", showing:");
            print(activity.getWindow().getDecorView());
        } finally {
            server.stop();
        }
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            // Prints the text, or the hint when the field is empty, so blank inputs still show
            // what they ask for.
            System.out.println("  " + view.getClass().getSimpleName() + " \""
                    + (text.getText().length() > 0 ? text.getText() : text.getHint()) + "\"");
        }
        if (view instanceof ViewGroup) {
            // Depth-first walk, visiting children in their layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
