/*
 * Robolectric tests of the login screen against the seeded server. The launcher opens it with its
 * fields shown, and a correct login stores the user in preferences and starts the dashboard.
 * Missing input, a wrong password and a stopped server each give their own toast. Empty-field
 * errors show at once; the others arrive only after awaitLoader.
 */
package rv.time.com.timesheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import rv.time.com.timesheet.common.MySharedPreference;
import rv.time.com.timesheet.login.LoginActivity;
import rv.time.com.timesheet.mainDashboard.MainActivity;

public class LoginTest extends AgainstServer {

    @Test
    public void launcherOpensTheLoginForm() throws Exception {
        Activity activity = LaunchApp.openLauncher();
        assertTrue(activity instanceof LoginActivity);
        // isShown needs the view and all its ancestors to be visible, not just the view to exist.
        for (int id : new int[] {R.id.edtUser_email, R.id.edtPassword, R.id.btnLogin, R.id.txt_ForgotPass, R.id.txt_signup}) {
            assertTrue(activity.findViewById(id).isShown());
        }
    }

    @Test
    public void loginStoresTheUserAndOpensTheDashboard() throws Exception {
        LoginActivity login = logIn("asha@riverside.test", "asha-pass");

        MySharedPreference preferences = new MySharedPreference(login);
        assertEquals("true", preferences.getString("isLogin"));
        assertEquals(36, preferences.getString("token").length());
        assertEquals("Riverside Studio", preferences.getString("subadmin"));
        assertEquals("11", preferences.getString("id"));
        assertEquals("Asha Rao", preferences.getString("name"));
        assertEquals("1", preferences.getString("admin_id"));
        // The password is not kept: its key reads null.
        assertNull(preferences.getString("password"));
        assertEquals(MainActivity.class.getName(), nextScreen(login));
        // The login screen finishes once it has started the dashboard.
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginErrors() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // Email is checked before password, so the first click, with both empty, shows the email
        // error.
        click(login, R.id.btnLogin);
        assertEquals(login.getString(R.string.emailError), ShadowToast.getTextOfLatestToast());

        type(login, R.id.edtUser_email, "asha@riverside.test");
        click(login, R.id.btnLogin);
        assertEquals(login.getString(R.string.passwordError), ShadowToast.getTextOfLatestToast());

        type(login, R.id.edtPassword, "wrong");
        click(login, R.id.btnLogin);
        awaitLoader();
        // A wrong password reaches the server, so the answer comes after the loader closes.
        assertEquals(login.getString(R.string.noDataMatch), ShadowToast.getTextOfLatestToast());

        serverDown();
        type(login, R.id.edtPassword, "asha-pass");
        click(login, R.id.btnLogin);
        awaitLoader();
        // With the server stopped, the same valid credentials give the common error and the screen
        // stays open.
        assertEquals(login.getString(R.string.commonError), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }
}
