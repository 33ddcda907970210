/*
 * Holds the forgotten-password logic: it checks the email from its view, posts it to the web
 * service's forgetPassword call, and turns the reply into view callbacks. The loader is shown
 * before the request and hidden first in both callbacks.
 */
package rv.time.com.timesheet.forgetpassword;

import com.google.gson.JsonElement;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rv.time.com.timesheet.R;
import rv.time.com.timesheet.common.Utils;
import rv.time.com.timesheet.webservice.WebService;

public class ForgetPasswordPresenter {
    private ForgetPasswordInterface.View view;

    public ForgetPasswordPresenter(ForgetPasswordInterface.View view) {
        this.view = view;
    }

    public void clickForgetAPI() {
        String email = view.getEmail();
        // Only an empty string is rejected; a whitespace-only entry such as two spaces has length
        // 2 and still goes to the server.
        if (email.length() == 0) {
            view.showEmailError(R.string.emailError);
        } else {
            forgetAPI(email);
        }
    }

    public void forgetAPI( String email) {
        view.showLoader();
        Call<JsonElement> call = new WebService().getApiService().forgetPassword(email);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                Utils.hideLoader();
                if (response.isSuccessful()) {
                    try {
                        JSONObject object = new JSONObject(response.body().toString());
                        // optBoolean gives false when the success key is missing, so such a body
                        // is shown as an error with its message, or with an empty message if that
                        // key is also absent.
                        if (object.optBoolean("success")) {
                            view.showSuccessfully(object.optString("message"));
                        } else {
                            view.showErrorMessage(object.optString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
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

    public void sendIntent() {
        view.sendIntent();
    }
}
