/*
 * Sign-up screen that reads a name, email and password and leaves every decision to a
 * SignupPresenter, which answers through the SignupInterface.View methods below. onCreate must set
 * the layout before init looks up the views, and init must run before click attaches listeners,
 * because the listeners and the getters use those fields. The presenter gets this activity as its
 * view, so its field errors, the loader and the server's answers all come back here as toasts. A
 * successful sign-up also finishes the screen, returning to whatever started it.
 */
package rv.time.com.timesheet.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import rv.time.com.timesheet.R;
import rv.time.com.timesheet.common.CustomEditext;
import rv.time.com.timesheet.common.Utils;

public class SignupActivity extends Activity implements SignupInterface.View {
    ImageView img_back;
    Button btn_signup;
    CustomEditext edt_name, edt_email, edt_password;
    SignupPresenter signupPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup_activity);
        // The presenter only keeps this reference and reads the fields when the button is pressed,
        // so creating it before init is fine.
        signupPresenter = new SignupPresenter(this);
        init();
        click();
    }

    private void init() {
        img_back = findViewById(R.id.imgSignupBack);
        btn_signup = findViewById(R.id.btnSignup);
        edt_name = findViewById(R.id.edtSignup_name);
        edt_email = findViewById(R.id.edtSignup_email);
        edt_password = findViewById(R.id.edtSignup_password);
    }

    private void click() {
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btn_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The presenter runs its checks and, when they pass, the web call; the result
                // comes back through the View methods below.
                signupPresenter.signupClicked();
            }
        });
    }

    @Override
    public String getName() {
        // Returns the text exactly as typed, untrimmed, so the presenter's empty check lets a lone
        // space through as a name.
        return edt_name.getText().toString();
    }

    @Override
    public String getEmail() {
        return edt_email.getText().toString();
    }

    @Override
    public String getPassword() {
        return edt_password.getText().toString();
    }

    @Override
    public void showError(@StringRes int message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoader() {
        Utils.showLoader(this);
    }

    @Override
    public void showSuccessfully(String message) {
        // Unlike showErrorMessage, this also finishes the screen, so only a successful sign-up
        // closes it.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        // Back to the login screen that opened this one.
        finish();
    }

    @Override
    public void showErrorMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
