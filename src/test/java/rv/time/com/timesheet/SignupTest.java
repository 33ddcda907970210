/*
 * Robolectric tests of sign-up, reached from the login screen's link and run against the seeded
 * server. signUp fills all three fields, presses the button and waits for the register call to
 * answer. The tests then read the toast, which carries the server's message, and check whether the
 * screen closed. A new account is confirmed by logging in with it.
 */
package rv.time.com.timesheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import rv.time.com.timesheet.activity.SignupActivity;
import rv.time.com.timesheet.login.LoginActivity;
import rv.time.com.timesheet.mainDashboard.MainActivity;

public class SignupTest extends AgainstServer {

    private SignupActivity signUp(String name, String email, String password) throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        click(login, R.id.txt_signup);
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        type(signup, R.id.edtSignup_name, name);
        type(signup, R.id.edtSignup_email, email);
        type(signup, R.id.edtSignup_password, password);
        click(signup, R.id.btnSignup);
        // The loader is shown only once all three fields are filled, so every caller must pass
        // non-empty values or this wait has no dialog to watch.
        awaitLoader();
        return signup;
    }

    @Test
    public void newUserSignsUpThenLogsIn() throws Exception {
        SignupActivity signup = signUp("Cleo Park", "cleo@riverside.test", "cleo-pass");
        assertEquals("Your account has been created, please log in", ShadowToast.getTextOfLatestToast());
        // Success finishes the sign-up screen through showSuccessfully.
        assertTrue(signup.isFinishing());

        LoginActivity login = logIn("cleo@riverside.test", "cleo-pass");
        // The new account works for login on the same server, so the registration was kept.
        assertEquals(MainActivity.class.getName(), nextScreen(login));
    }

    @Test
    public void emailInUseIsRefused() throws Exception {
        SignupActivity signup = signUp("Asha Two", "asha@riverside.test", "other");
        assertEquals("This email is already registered", ShadowToast.getTextOfLatestToast());
        // A refusal shows the server's message but keeps the form open for another try.
        assertFalse(signup.isFinishing());
    }
}
