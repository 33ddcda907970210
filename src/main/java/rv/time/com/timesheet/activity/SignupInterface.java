/*
 * Contract between SignupActivity and SignupPresenter: the presenter pulls three strings and
 * pushes back errors, loader and messages.
 */
package rv.time.com.timesheet.activity;

import android.support.annotation.StringRes;

public class SignupInterface {
    interface View {
        String getName();
        String getEmail();
        String getPassword();
        void showError(@StringRes int message);
        void showLoader();
        void showSuccessfully(String message);
        void showErrorMessage(String message);
    }
}
