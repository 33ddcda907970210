/*
 * Robolectric tests of the forgot-password screen, opened as a user reaches it: a click on the
 * login screen's link, then building the activity from the intent that click started. An email
 * typed into the field and the confirm button send a web service call behind the loader. The tests
 * check the resulting toast, whether the login screen is started next, and that cancel finishes
 * the screen.
 */
package rv.time.com.timesheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import rv.time.com.timesheet.forgetpassword.ForgetPasswordActivity;
import rv.time.com.timesheet.login.LoginActivity;

public class ForgetPasswordTest extends AgainstServer {

    private ForgetPasswordActivity openFromLogin() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        click(login, R.id.txt_ForgotPass);
        return Robolectric.buildActivity(ForgetPasswordActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
    }

    @Test
    public void knownEmailShowsTheServersMessageAndOpensLogin() throws Exception {
        ForgetPasswordActivity forget = openFromLogin();
        type(forget, R.id.edtFrgt_email, "ben@riverside.test");
        click(forget, R.id.btn_confirm);
        awaitLoader();
        // On success the toast carries the server's own message text, and the screen moves on to
        // login.
        assertEquals("Password reset instructions have been sent to ben@riverside.test",
                ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), nextScreen(forget));
    }

    @Test
    public void forgetPasswordErrorsAndCancel() throws Exception {
        ForgetPasswordActivity forget = openFromLogin();
        // With the email empty the check fails before any call, so no loader wait is needed.
        click(forget, R.id.btn_confirm);
        assertEquals(forget.getString(R.string.emailError), ShadowToast.getTextOfLatestToast());

        type(forget, R.id.edtFrgt_email, "nobody@riverside.test");
        click(forget, R.id.btn_confirm);
        awaitLoader();
        // An unknown email is answered by the server, and its message is shown as the toast.
        assertEquals("No account is registered with this email", ShadowToast.getTextOfLatestToast());

        serverDown();
        click(forget, R.id.btn_confirm);
        awaitLoader();
        assertEquals(forget.getString(R.string.commonError), ShadowToast.getTextOfLatestToast());
        // After the failed calls no next screen has been started, so the started-activity query
        // gives null.
        assertEquals(null, shadowOf(forget).getNextStartedActivity());

        click(forget, R.id.imgFrgtCancel);
        assertTrue(forget.isFinishing());
    }
}
