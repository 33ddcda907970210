/*
 * Contract the dashboard screen implements: getters through which the presenter reads the login
 * token and the form values, and callbacks it uses to show project data, the loader, errors and
 * success, or to restart the screen.
 */
package rv.time.com.timesheet.mainDashboard;

import android.support.annotation.StringRes;

public class MainActitivityInterface {

    interface View {
        String getAccessToken();
        String getProjectid();
        String getTimeInValue();
        String getTimeOutValue();
        String getBreakoutValue();
        String getNoteValue();
        String getCurrentDate();


        void setJsonData(String json);

        void showLoader();

        void noDataFound(@StringRes int message);

        void showCommonError(@StringRes int message);

        void showError(@StringRes int message);

        void showSuccessFul(@StringRes int message);
        void reload();

    }
}
