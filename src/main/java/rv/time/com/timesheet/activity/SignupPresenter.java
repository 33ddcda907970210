/*
 * Checks the sign-up form and sends it to the web service. signupClicked reads the view's three
 * fields and stops at the first empty one, showing its error. Only when all three are filled does
 * signupAPI show the loader and enqueue the register call. The Retrofit callback hides the loader
 * and turns the reply into a toast: the server's message on success or refusal, or a common error
 * on an HTTP error status or a failed connection.
 */
package rv.time.com.timesheet.activity;

import com.google.gson.JsonElement;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rv.time.com.timesheet.R;
import rv.time.com.timesheet.common.Utils;
import rv.time.com.timesheet.webservice.WebService;

public class SignupPresenter {
    private SignupInterface.View view;

    public SignupPresenter(SignupInterface.View view) {
        this.view = view;
    }

    public void signupClicked() {
        String name = view.getName();
        String email = view.getEmail();
        String password = view.getPassword();
        // Checks run name, then email, then password, so with all three empty only the name error
        // shows.
        if (name.length() == 0) {
            view.showError(R.string.nameError);
        } else if (email.length() == 0) {
            view.showError(R.string.emailError);
        } else if (password.length() == 0) {
            view.showError(R.string.passwordError);
        } else {
            signupAPI(name, email, password);
        }
    }

    public void signupAPI(String name, String email, String password) {
        view.showLoader();
        // enqueue returns at once; the callback arrives later, on whatever executor the service
        // was built with.
        Call<JsonElement> call = new WebService().getApiService().register(name, email, password);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                Utils.hideLoader();
                if (response.isSuccessful()) {
                    try {
                        // The Gson body is reparsed as a JSONObject, so the opt getters read a
                        // missing success as false and a missing message as an empty string.
                        JSONObject object = new JSONObject(response.body().toString());
                        if (object.optBoolean("success")) {
                            view.showSuccessfully(object.optString("message"));
                        } else {
                            view.showErrorMessage(object.optString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A non-2xx status is not parsed; the user sees the same common error as on a
                    // failed connection.
                    view.showError(R.string.commonError);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                Utils.hideLoader();
                view.showError(R.string.commonError);
            }
        });
    }
}
