package rv.time.com.timesheet;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import rv.time.com.timesheet.login.LoginActivity;
import rv.time.com.timesheet.server.StandInServer;

/** Screens under Robolectric, talking to the stand-in server on a free loopback port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AgainstServer {
    protected StandInServer server;
    protected int port;

    @Before
    public void startServer() throws IOException {
        serverUp(StandInServer.seeded(), 0);
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
        System.clearProperty("timesheet.api");
    }

    /** Replaces the running server with this one, on the given port (0: a free one). */
    protected void serverUp(StandInServer next, int onPort) throws IOException {
        stopServer();
        server = next;
        port = server.start(onPort);
        System.setProperty("timesheet.api", "http://localhost:" + port + "/");
    }

    /** Stops the server, so that the app's calls find nobody listening. */
    protected void serverDown() {
        server.stop();
        server = null;
    }

    /** Runs the main looper, where the app's callbacks arrive, until the condition holds. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** Waits for the web service call behind the loader: its callback hides the loader. */
    protected static void awaitLoader() throws InterruptedException {
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in on a new login screen, as a user does, and waits for the answer. */
    protected static LoginActivity logIn(String email, String password) throws InterruptedException {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.edtUser_email, email);
        type(login, R.id.edtPassword, password);
        click(login, R.id.btnLogin);
        awaitLoader();
        return login;
    }

    protected static String nextScreen(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
