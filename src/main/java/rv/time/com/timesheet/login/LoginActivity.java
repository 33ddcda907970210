/*
 * Shows the login screen and acts as the view for LoginPresenter: the login button hands over the
 * typed email and password, and the presenter reports back through the LoginInterface.View
 * methods. On a successful reply the presenter passes the serialized JSON to sendData. sendData
 * stores the token and user fields in MySharedPreference and then asks the presenter to move on.
 * That ends in sendIntent, which opens MainActivity and finishes this screen. The sign-up and
 * forgot-password links just start their screens with a slide animation.
 */
package rv.time.com.timesheet.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import rv.time.com.timesheet.R;
import rv.time.com.timesheet.activity.SignupActivity;
import rv.time.com.timesheet.common.CustomTextView;
import rv.time.com.timesheet.common.MySharedPreference;
import rv.time.com.timesheet.common.Utils;
import rv.time.com.timesheet.forgetpassword.ForgetPasswordActivity;
import rv.time.com.timesheet.mainDashboard.MainActivity;

public class LoginActivity extends Activity implements LoginInterface.View {
    Button btnLogin,txt_ForgotPass;
    CustomTextView txt_signup;
    EditText edtUser_email,edtPassword;
    LoginPresenter loginPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        // Created before click() so the login listener has a presenter to call.
        loginPresenter=new LoginPresenter(this);
        init();
        click();
    }

    private void click() {
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginPresenter.loginClicked();
            }
        });
        txt_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(LoginActivity.this, SignupActivity.class);
                overridePendingTransitionEnter();
                startActivity (intent);
            }
        });

        txt_ForgotPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(LoginActivity.this,ForgetPasswordActivity.class);
                overridePendingTransitionEnter();
                startActivity (intent);
            }
        });
        // Touching either field makes both fields focusable, whatever state the layout left them
        // in; returning false lets the EditText still handle the touch itself, so focus and the
        // cursor move as usual.
        edtUser_email.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                edtUser_email.setFocusable(true);
                edtUser_email.setFocusableInTouchMode(true);

                edtPassword.setFocusable(true);
                edtPassword.setFocusableInTouchMode(true);
                return false;
            }
        });
        edtPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                edtUser_email.setFocusable(true);
                edtUser_email.setFocusableInTouchMode(true);

                edtPassword.setFocusable(true);
                edtPassword.setFocusableInTouchMode(true);
                return false;
            }
        });

    }

    protected void overridePendingTransitionEnter() {
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    private void init() {
        btnLogin=findViewById(R.id.btnLogin);
        txt_ForgotPass=findViewById(R.id.txt_ForgotPass);
        txt_signup=findViewById(R.id.txt_signup);
        edtUser_email=findViewById(R.id.edtUser_email);
        edtPassword=findViewById(R.id.edtPassword);
    }

    @Override
    public String getEmail() {
        return edtUser_email.getText().toString();
    }

    @Override
    public String getPassword() {
        return edtPassword.getText().toString();
    }

    @Override
    public void showEmailErrorMessage(@StringRes int message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showPasswordErrorMessage(@StringRes int message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoader() {
        Utils.showLoader(this);
    }

    @Override
    public void sendData(String message) {
        try {
            // The message is the Gson serialization of the response body; a JSONException here is
            // only printed, so nothing is stored and no navigation happens.
            JSONObject jsonObject = new JSONObject(message);
            // Every value is stored as a string, including the isLogin flag; optString writes an
            // empty string for any key the reply lacks, so a reply without a subadmin key stores
            // subadmin as "".
            new MySharedPreference(LoginActivity.this).putString("isLogin", "true");
            new MySharedPreference(LoginActivity.this).putString("token", jsonObject.optString("token"));
            new MySharedPreference(LoginActivity.this).putString("subadmin", jsonObject.optString("subadmin"));
            // The user fields come from a nested user object, so the reply is read as {token,
            // subadmin, user: {id, name, email, ...}}.
            JSONObject object = jsonObject.optJSONObject("user");
            new MySharedPreference(LoginActivity.this).putString("id", object.optString("id"));
            new MySharedPreference(LoginActivity.this).putString("name", object.optString("name"));
            new MySharedPreference(LoginActivity.this).putString("email", object.optString("email"));
            new MySharedPreference(LoginActivity.this).putString("user_type", object.optString("user_type"));
            new MySharedPreference(LoginActivity.this).putString("status", object.optString("status"));
            new MySharedPreference(LoginActivity.this).putString("admin_id", object.optString("admin_id"));
            // Navigation goes back through the presenter only after all fields are written.
            loginPresenter.startNewActivity();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendIntent() {
        Intent intent = new Intent(this, MainActivity.class);
        overridePendingTransitionEnter();
        // finish() removes the login screen so Back from MainActivity does not return to it.
        startActivity(intent); finish();
    }

    @Override
    public void showNoMatchError(@StringRes int message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showCommonError(@StringRes int message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
