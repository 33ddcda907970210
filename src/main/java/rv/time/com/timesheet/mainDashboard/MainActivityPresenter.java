/*
 * Fetches the project list and submits a timesheet entry, talking to the screen only through
 * MainActitivityInterface.View. The view supplies the login token once, at construction, and the
 * form values when submitProject reads them; submitProject validates them and only then calls
 * submitProjectAPI. Each network call shows the loader first and hides it in every callback before
 * it reports success or a string-resource error to the view. A successful submit ends in
 * reloadActivity.
 */
package rv.time.com.timesheet.mainDashboard;

import android.util.Log;

import com.google.gson.JsonElement;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rv.time.com.timesheet.R;
import rv.time.com.timesheet.common.Utils;
import rv.time.com.timesheet.webservice.WebService;

public class MainActivityPresenter {
    private MainActitivityInterface.View view;
    String access_token;
    String accept_header;

    public MainActivityPresenter(MainActitivityInterface.View view) {
        this.view = view;
        // The header is built once here, so a token saved after construction is not used by this
        // presenter's calls.
        access_token = "Bearer " + this.view.getAccessToken();
        accept_header = "application/json";
    }

    public void getAllProjects() {
        view.showLoader();

        Call<JsonElement> call = new WebService().getApiService().getProject(
                access_token, accept_header
        );
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                Utils.hideLoader();
                if (response.isSuccessful()) {
                    try {
                        // The body is parsed here only to check success; setJsonData parses the
                        // same text again to read the projects.
                        JSONObject jsonObject = new JSONObject(response.body().toString());

                        if (jsonObject.optBoolean("success")) {
                            view.setJsonData(response.body().toString());
                        } else {
                            view.noDataFound(R.string.no_data_found_error);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        view.showCommonError(R.string.connectionError);
                    }

                } else {
                    view.showCommonError(R.string.connectionError);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                Utils.hideLoader();
                view.showCommonError(R.string.connectionError);

            }
        });


    }

    /**
     * Reads every form value, then tests them in a fixed order and shows only the first error that
     * fails.
     */
    public void submitProject() {
        String projectid = view.getProjectid();
        String timeIn = view.getTimeInValue();
        String timeOut = view.getTimeOutValue();
        String breakOut = view.getBreakoutValue();
        String note = view.getNoteValue();

        String timezone = TimeZone.getDefault().getID();
        String current_date = view.getCurrentDate();
        Date date1 = null;
        Date date2 = null;
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        try {
            // Both times are HH:mm, as convert12to24hour stores them. If timeIn fails to parse,
            // timeOut is not parsed either and both dates stay null. Example: "09:00" and "17:30"
            // pass the order check, while equal times such as "09:00" and "09:00" fail it.
            date1 = format.parse(timeIn);
            date2 = format.parse(timeOut);
            Log.e("vvv", "Time:" + date1.before(date2));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Order matters. The empty-time checks come first, and a time that did not parse fails the
        // order check.
        if (projectid.equals("-0")) {
            view.showError(R.string.project_error);
        } else if (timeIn.length() == 0) {
            view.showError(R.string.timeIn_error);
        } else if (timeOut.length() == 0) {
            view.showError(R.string.timeOut_error);
        } else if ((breakOut.length() == 0) || breakOut.equals("Break")) {
            view.showError(R.string.breakTime_error);
        } else if (date1 == null || date2 == null || !date1.before(date2)) {
            view.showError(R.string.timeError);
        } else {
            submitProjectAPI(projectid, timeIn, timeOut, breakOut, note, timezone, current_date);
        }
    }

    /**
     * project_id is sent as an integer, so it must be numeric text; the "-0" marker never reaches
     * here because submitProject stops it first.
     */
    public void submitProjectAPI(String project_id, String startTime, String endTime, String timeTaken, String comments, String timezone, String current_date) {
        view.showLoader();

        Call<JsonElement> call = new WebService().getApiService().postProject(
                access_token, accept_header, Integer.valueOf(project_id), startTime, endTime, timeTaken, comments, timezone, current_date
        );
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                Utils.hideLoader();
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());

                        if (jsonObject.optBoolean("success")) {
                            // showSuccessFul leads back to reloadActivity, which restarts the
                            // screen.
                            view.showSuccessFul(R.string.success_message);
                        } else {
                            view.showCommonError(R.string.commonError);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        view.showCommonError(R.string.commonError);

                    }

                } else {
                    view.showCommonError(R.string.commonError);

                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                Utils.hideLoader();
                view.showCommonError(R.string.commonError);


            }
        });


    }

    /**
     * Delegates to the view; the view's success handler calls it after a submit.
     */
    public void reloadActivity() {
        view.reload();
    }
}
