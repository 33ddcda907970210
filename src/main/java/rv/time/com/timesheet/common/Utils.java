package rv.time.com.timesheet.common;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The one loader the screens show while a web service call runs.
 */
public class Utils {
    private static ProgressDialog progressDialog;

    public static void showLoader(Activity activity) {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void hideLoader() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
