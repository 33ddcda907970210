/*
 * Runs the login logic for its view: it checks the email and then the password for emptiness,
 * posts both to the web service's login call, and routes the reply to sendData or an error toast.
 * The loader is shown before the request and hidden first in both callbacks.
 */
package rv.time.com.timesheet.login;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rv.time.com.timesheet.R;
import rv.time.com.timesheet.common.Utils;
import rv.time.com.timesheet.webservice.WebService;

public class LoginPresenter {
    private LoginInterface.View view;

    public LoginPresenter(LoginInterface.View view) {
        this.view = view;
    }

    public void loginClicked() {
        String email = view.getEmail();
        String password = view.getPassword();
        // Email is checked first, so with both fields empty only the email error appears; only
        // zero length counts as empty.
        if (email.length() == 0) {
            view.showEmailErrorMessage(R.string.emailError);
        } else if (password.length() == 0) {
            view.showPasswordErrorMessage(R.string.passwordError);
        } else {
            loginAPI(email, password);
        }
    }

    public void loginAPI(String email, String password) {
        view.showLoader();
        Call<JsonElement> call = new WebService().getApiService().login(email,password);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                Utils.hideLoader();
                if (response.isSuccessful()) {

                    Gson gson = new Gson();
                    // The body is turned back into JSON text, which is what sendData parses.
                    String  message = gson.toJson(response.body());

                    // A response carrying a token counts as a successful login
                    if (message.contains("token")){
                        view.sendData(message);
                    }else {
                        view.showNoMatchError(R.string.noDataMatch);
                    }
                } else {
                    view.showNoMatchError(R.string.noDataMatch);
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
     * Called by the view after it has stored the login data, and only forwards to sendIntent.
     */
    public void startNewActivity( ) {
         view.sendIntent();
    }
}
