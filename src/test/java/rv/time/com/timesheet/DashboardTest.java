/*
 * Robolectric tests of the dashboard, reached by logging in against the seeded server from
 * AgainstServer. Before each test the default time zone is set so that the local clock reads
 * 15:xx. The screen is then driven through helpers: openDashboard logs in and starts MainActivity
 * with the intent the login screen sent, pick fills a time through the picker dialog, and choose
 * sets a spinner. The tests read labels, spinner items, toasts, stored preferences and what the
 * server recorded. Error cases replace or stop the server mid-test with serverUp and serverDown,
 * and the original zone is put back after each test.
 */
package rv.time.com.timesheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.StringReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import rv.time.com.timesheet.common.MySharedPreference;
import rv.time.com.timesheet.login.LoginActivity;
import rv.time.com.timesheet.mainDashboard.MainActivity;
import rv.time.com.timesheet.server.StandInServer;

public class DashboardTest extends AgainstServer {
    /**
     * The zone in force before the test, restored by restoreZone so later tests see the real
     * default.
     */
    private TimeZone zone;

    /** The picker accepts only times before now: the clock reads 15:xx, whatever the hour here. */
    @Before
    public void afternoon() {
        zone = TimeZone.getDefault();
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Worked offset: at 09 UTC this is (15 - 9) * 3,600,000 ms, or +6 h, so local time is
        // 15:xx; at 20 UTC it is -5 h. Minutes stay as in UTC. The ID "Afternoon" is what the
        // submitted entry's timezone field is later expected to hold.
        TimeZone.setDefault(new SimpleTimeZone((15 - utcHour) * 3_600_000, "Afternoon"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private MainActivity openDashboard(String email, String password) throws Exception {
        // Starts the dashboard with the exact intent the login screen started after a successful
        // login.
        return openDashboardWith(shadowOf(logIn(email, password)).getNextStartedActivity());
    }

    private MainActivity openDashboardWith(Intent intent) throws Exception {
        MainActivity dashboard = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Waits until the loader shown while the screen loads is hidden, so labels and spinners
        // are filled before the caller reads them.
        awaitLoader();
        return dashboard;
    }

    private static void pick(MainActivity dashboard, int field, int hour, int minute) {
        click(dashboard, field);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The time picker is taken as the first child of the dialog's custom content; the cast
        // relies on that layout.
        TimePicker picker = (TimePicker) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        picker.setHour(hour);
        picker.setMinute(minute);
        // Pressing the positive button applies the picked time, and idling runs whatever that
        // click posted to the main looper.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void choose(MainActivity dashboard, int spinner, int position) {
        ((Spinner) dashboard.findViewById(spinner)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(MainActivity dashboard, int id) {
        return ((TextView) dashboard.findViewById(id)).getText().toString();
    }

    private static String[] items(MainActivity dashboard, int id) {
        Spinner spinner = dashboard.findViewById(id);
        // Collects every adapter item, including the prompt at position 0 ("Project" or "Break"),
        // as the assertions below expect.
        String[] items = new String[spinner.getCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = spinner.getItemAtPosition(i).toString();
        }
        return items;
    }

    @Test
    public void dashboardShowsTodayTheAdminAndTheProjects() throws Exception {
        MainActivity dashboard = openDashboard("asha@riverside.test", "asha-pass");
        // The label is the locale's full date with its commas removed.
        assertEquals(DateFormat.getDateInstance(DateFormat.FULL).format(new Date()).replace(",", ""),
                text(dashboard, R.id.txt_date));
        assertEquals("Riverside Studio", text(dashboard, R.id.txt_name));
        assertEquals(Arrays.asList("Project", "Website redesign", "Mobile app", "Support"),
                Arrays.asList(items(dashboard, R.id.spn_project)));
        assertEquals(Arrays.asList("Break", "00:00", "00:30", "00:45", "01:00"),
                Arrays.asList(items(dashboard, R.id.spn_break)));
    }

    @Test
    public void dashboardLoadErrors() throws Exception {
        // One company, one user and no projects: the load must toast the no-data error and leave
        // the project spinner with no items at all, not even the prompt.
        serverUp(new StandInServer(new StringReader("{\"admins\":[{\"id\":5,\"name\":\"Empty Co\"}],"
                + "\"users\":[{\"id\":51,\"name\":\"Dee\",\"email\":\"dee@empty.test\",\"password\":\"dee-pass\","
                + "\"user_type\":\"user\",\"status\":1,\"admin_id\":5}],\"projects\":[]}")), 0);
        MainActivity dashboard = openDashboard("dee@empty.test", "dee-pass");
        assertEquals(dashboard.getString(R.string.no_data_found_error), ShadowToast.getTextOfLatestToast());
        assertEquals(0, items(dashboard, R.id.spn_project).length);

        // A freshly seeded server on the same port, loaded with the old intent, must give the
        // connection error toast.
        serverUp(StandInServer.seeded(), port);
        openDashboardWith(dashboard.getIntent());
        assertEquals(dashboard.getString(R.string.connectionError), ShadowToast.getTextOfLatestToast());

        // The next expected toast has the same text as the last one, so the toasts are reset or
        // the assertion could pass on the old toast.
        ShadowToast.reset();
        serverDown();
        openDashboardWith(dashboard.getIntent());
        assertEquals(dashboard.getString(R.string.connectionError), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickedTimesShowTwelveHourAndKeepTwentyFour() throws Exception {
        MainActivity dashboard = openDashboard("asha@riverside.test", "asha-pass");
        // A time out picked before any time in is refused with this toast and leaves the value
        // empty.
        pick(dashboard, R.id.rl_timeout, 12, 30);
        assertEquals("", dashboard.getTimeOutValue());
        assertEquals("Time out time cannot be greater then current time", ShadowToast.getTextOfLatestToast());

        pick(dashboard, R.id.rl_timein, 11, 0);
        pick(dashboard, R.id.rl_timeout, 12, 30);
        // Labels use the twelve-hour form, while the value getters keep HH:mm, the form the server
        // later records.
        assertEquals("11:00 AM", text(dashboard, R.id.txt_timein));
        assertEquals("12:30 PM", text(dashboard, R.id.txt_timeout));
        assertEquals("11:00", dashboard.getTimeInValue());
        assertEquals("12:30", dashboard.getTimeOutValue());

        // A time out earlier than the time in clears both the label and the value.
        pick(dashboard, R.id.rl_timeout, 10, 59);
        assertEquals("", text(dashboard, R.id.txt_timeout));
        assertEquals("", dashboard.getTimeOutValue());
        assertEquals("Time out time cannot be greater then current time", ShadowToast.getTextOfLatestToast());

        // 16:00 is later than the 15:xx clock, so the time in is refused and cleared.
        pick(dashboard, R.id.rl_timein, 16, 0);
        assertEquals("", text(dashboard, R.id.txt_timein));
        assertEquals("", dashboard.getTimeInValue());
        assertEquals("Time in time cannot be greater then current time", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void validEntryReachesTheServerAndTheScreenRestarts() throws Exception {
        MainActivity dashboard = openDashboard("asha@riverside.test", "asha-pass");
        // Position 1 is the first project after the prompt; the server records its id as 21.
        choose(dashboard, R.id.spn_project, 1);
        pick(dashboard, R.id.rl_timein, 11, 0);
        pick(dashboard, R.id.rl_timeout, 12, 30);
        // Position 2 is 00:30 in the break list asserted earlier.
        choose(dashboard, R.id.spn_break, 2);
        type(dashboard, R.id.edt_notes, "Design review");
        click(dashboard, R.id.rl_submit);
        awaitLoader();

        assertEquals(dashboard.getString(R.string.success_message), ShadowToast.getTextOfLatestToast());
        Map<String, String> entry = server.entries().get(0);
        assertEquals("21", entry.get("project_id"));
        assertEquals("11:00", entry.get("time_in"));
        assertEquals("12:30", entry.get("time_out"));
        assertEquals("00:30", entry.get("break_in"));
        assertEquals("Design review", entry.get("notes"));
        assertEquals("Afternoon", entry.get("timezone"));
        // Today's date in yyyy-MM-dd, formatted in the same forced default zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), entry.get("date"));
        assertEquals("11", entry.get("user_id"));
        assertTrue(dashboard.isFinishing());
        // After a successful submit the dashboard finishes and a new MainActivity starts, giving
        // an empty form.
        assertEquals(MainActivity.class.getName(), nextScreen(dashboard));
    }

    @Test
    public void submitErrorsInTheCodesOrder() throws Exception {
        MainActivity dashboard = openDashboard("asha@riverside.test", "asha-pass");
        // Order in which submit must report missing input; each loop pass fixes only the field
        // named by the last toast, so the next click shows the next error.
        int[] errors = {R.string.project_error, R.string.timeIn_error, R.string.timeOut_error,
                R.string.breakTime_error, R.string.timeError};
        for (int error : errors) {
            click(dashboard, R.id.rl_submit);
            assertEquals(dashboard.getString(error), ShadowToast.getTextOfLatestToast());
            if (error == R.string.project_error) {
                choose(dashboard, R.id.spn_project, 3);
            } else if (error == R.string.timeIn_error) {
                pick(dashboard, R.id.rl_timein, 9, 15);
            } else if (error == R.string.timeOut_error) {
                // 9:15 to 9:15 passes the picker, but once a break is chosen the submit fails with
                // timeError, the last error in the list.
                pick(dashboard, R.id.rl_timeout, 9, 15);
            } else if (error == R.string.breakTime_error) {
                choose(dashboard, R.id.spn_break, 1);
            }
        }
        // A span of 9:15 to 13:45 clears the check that rejected 9:15 to 9:15, so the next submit
        // reaches the server.
        pick(dashboard, R.id.rl_timeout, 13, 45);

        // Submitting to a freshly seeded server on the same port must end in the common error.
        serverUp(StandInServer.seeded(), port);
        click(dashboard, R.id.rl_submit);
        awaitLoader();
        assertEquals(dashboard.getString(R.string.commonError), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        serverDown();
        click(dashboard, R.id.rl_submit);
        awaitLoader();
        assertEquals(dashboard.getString(R.string.commonError), ShadowToast.getTextOfLatestToast());
        // A failed submit leaves the screen open with its form.
        assertFalse(dashboard.isFinishing());
    }

    @Test
    public void changedPushTokenIsSentAndKept() throws Exception {
        MainActivity dashboard = openDashboard("ben@riverside.test", "ben-pass");
        String token = FirebaseInstanceId.getInstance().getToken();
        MySharedPreference preferences = new MySharedPreference(dashboard);
        // The token is stored under sp_fcm only after the looper has run, so the test polls until
        // it matches, then checks what the server kept for that user.
        await(() -> token.equals(preferences.getString("sp_fcm")));
        assertEquals(token, server.pushToken("ben@riverside.test"));
    }

    private static void logOut(MainActivity dashboard, int answer) {
        click(dashboard, R.id.imgLogout);
        // Opens the logout confirmation and presses one of its two answers, tv_no or tv_yes.
        ShadowDialog.getLatestDialog().findViewById(answer).performClick();
    }

    @Test
    public void logoutClearsTheStoredValuesAndOpensLogin() throws Exception {
        MainActivity dashboard = openDashboard("asha@riverside.test", "asha-pass");
        logOut(dashboard, R.id.tv_no);
        // Answering no closes the dialog and leaves the stored values in place.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Riverside Studio", new MySharedPreference(dashboard).getString("subadmin"));

        logOut(dashboard, R.id.tv_yes);
        // Yes runs a logout call behind the loader; the assertions after it expect cleared values
        // and the login screen.
        awaitLoader();
        assertNull(new MySharedPreference(dashboard).getString("token"));
        assertNull(new MySharedPreference(dashboard).getString("subadmin"));
        assertEquals(LoginActivity.class.getName(), nextScreen(dashboard));
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void logoutErrors() throws Exception {
        MainActivity dashboard = openDashboard("asha@riverside.test", "asha-pass");
        // Logout against a freshly seeded server on the same port, then with no server at all;
        // both must give the same toast.
        serverUp(StandInServer.seeded(), port);
        logOut(dashboard, R.id.tv_yes);
        awaitLoader();
        assertEquals("Unable to logout", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        serverDown();
        logOut(dashboard, R.id.tv_yes);
        awaitLoader();
        assertEquals("Unable to logout", ShadowToast.getTextOfLatestToast());
        assertEquals("Riverside Studio", new MySharedPreference(dashboard).getString("subadmin"));
        // A failed logout keeps the stored values and the screen.
        assertFalse(dashboard.isFinishing());
    }

    @Test
    public void backClosesTheDashboard() throws Exception {
        MainActivity dashboard = openDashboard("asha@riverside.test", "asha-pass");
        click(dashboard, R.id.imgBack);
        // Back only finishes the screen; no next activity is checked.
        assertTrue(dashboard.isFinishing());
    }
}
