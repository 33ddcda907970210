/*
 * Declares the callbacks ForgetPasswordPresenter uses to read input and report results, so the
 * presenter never touches widgets directly.
 */
package rv.time.com.timesheet.forgetpassword;

import android.support.annotation.StringRes;

public class ForgetPasswordInterface {
     interface View {
        String getEmail();
        void showEmailError(@StringRes int message);
        void showLoader();
        void showCommonError(@StringRes int message);
        void sendIntent();
        void showSuccessfully(String message);
        void showErrorMessage(String message);
    }
}
