/*
 * Shows the forgotten-password screen and acts as the view for ForgetPasswordPresenter. The
 * confirm tap goes to the presenter, which reads the typed email back through getEmail and reports
 * results through the ForgetPasswordInterface.View methods as toasts or navigation. A success
 * message goes back through the presenter to sendIntent, which returns to the login screen. The
 * back image only finishes this screen with the slide animation.
 */
package rv.time.com.timesheet.forgetpassword;

import android.app.Activity;
import android.content.Intent;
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
import rv.time.com.timesheet.login.LoginActivity;

public class ForgetPasswordActivity extends Activity implements ForgetPasswordInterface.View {
    ImageView img_back;
    Button btn_confirm;
    CustomEditext edtFrgt_email;
    ForgetPasswordPresenter forgetPasswordPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgetpwd_activity);
        // Created before click() wires the listeners, because the confirm listener calls into it.
        forgetPasswordPresenter = new ForgetPasswordPresenter(this);
        init();
        click();
    }

    private void click() {
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransitionEnter();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                forgetPasswordPresenter.clickForgetAPI();
            }
        });
    }

    private void init() {
        img_back = findViewById(R.id.imgFrgtCancel);
        btn_confirm = findViewById(R.id.btn_confirm);
        edtFrgt_email = findViewById(R.id.edtFrgt_email);
    }
    protected void overridePendingTransitionEnter() {
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    @Override
    public String getEmail() {
        return edtFrgt_email.getText().toString();
    }

    /**
     * Validation and generic failures arrive as string resource ids, while the server's own
     * message arrives as text through the String methods below.
     */
    @Override
    public void showEmailError(@StringRes int message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoader() {
        Utils.showLoader(this);
    }

    @Override
    public void showCommonError(@StringRes int message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void sendIntent() {
        Intent intent = new Intent(this, LoginActivity.class);
        // Closes this screen and returns to the login screen below it, instead of a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransitionEnter();
    }

    @Override
    public void showSuccessfully(String message) {
        // Shows the server's message first, then asks the presenter to navigate, which comes
        // straight back to sendIntent here.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        forgetPasswordPresenter.sendIntent();
    }

    @Override
    public void showErrorMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
