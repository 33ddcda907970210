/*
 * Declares the contract between LoginPresenter and LoginActivity: getters for the typed
 * credentials, plus callbacks for errors, the loader, storing a successful reply and navigation.
 */
package rv.time.com.timesheet.login;

import android.support.annotation.StringRes;

public class LoginInterface {
     interface View {
         String getEmail();
         String getPassword();

         void showEmailErrorMessage (@StringRes int message);
         void showPasswordErrorMessage (@StringRes int message);
         void showLoader();
         void sendData(String message);
         void sendIntent();
         void showNoMatchError(@StringRes int message);
         void showCommonError(@StringRes int message);
    }
}
