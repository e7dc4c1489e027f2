/*
 * Decides at launch whether a member is signed in from the stored member id, and if so opens the
 * dashboard without showing a layout. Otherwise the login button checks the two inputs and posts
 * them, and on success it saves the member's details before the dashboard opens. finish keeps this
 * screen off the back stack.
 */
package com.ixmenia.uniflea.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.network.Connection;
import com.ixmenia.uniflea.network.ResponseCallback;
import com.ixmenia.uniflea.utility.AppPreferences;
import com.ixmenia.uniflea.utility.Constants;

/**
 * The launcher and the screen a logout returns to. With a stored member id it goes straight to the
 * dashboard; otherwise it shows the login form, and its sign-up button opens SignUpActivity.
 */
public class WelcomeActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.editUserNameLogin)
    EditText editUserName;
    @BindView(R.id.editPasswordLogin)
    EditText editPassword;
    @BindView(R.id.buttonLogin)
    Button buttonLogin;
    @BindView(R.id.buttonSignUpWelcome)
    Button buttonSignUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any non-empty stored id counts as signed in; no check with the server is made here.
        if (!AppPreferences.getMemberId(this).equals("")) {
            openDashboard();
            // Returning skips setContentView and binding, so the fields stay null on this path.
            return;
        }

        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);

        buttonLogin.setOnClickListener(this);
        buttonSignUp.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonLogin:
                onLoginButtonClicked();
                break;
            case R.id.buttonSignUpWelcome:
                startActivity(new Intent(this, SignUpActivity.class));
                break;
        }
    }

    /**
     * Sends the user name (or e-mail) and password to login.php when both are filled in. On status
     * "Success" the member is stored and the dashboard opens.
     */
    private void onLoginButtonClicked() {
        // The inputs are not trimmed, so a name of only spaces counts as filled in.
        String userName = editUserName.getText().toString();
        String password = editPassword.getText().toString();
        // The name is checked first, so at most one toast shows; with both fields empty, only
        // enterUsername appears.
        if (TextUtils.isEmpty(userName)) {
            Toast.makeText(this, getString(R.string.enterUsername), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, getString(R.string.enterPassword), Toast.LENGTH_SHORT).show();
        } else {
            Connection.with(this, Constants.LOGIN_API)
                    .addParameter("username", userName)
                    .addParameter("password", password)
                    .performNetworkCall(new ResponseCallback() {
                        @Override
                        public void onSuccess(JsonObject jsonObject) {
                            if (jsonObject.get("status").getAsString().equalsIgnoreCase(Constants.SUCCESS)) {
                                // All four values are saved before openDashboard runs. The member
                                // id saved here is what makes onCreate skip the form on the next
                                // launch.
                                AppPreferences.setMemberId(WelcomeActivity.this, jsonObject.get("member_id").getAsString());
                                AppPreferences.setUserName(WelcomeActivity.this, jsonObject.get("username").getAsString());
                                AppPreferences.setUserImageUrl(WelcomeActivity.this, jsonObject.get("image").getAsString());
                                AppPreferences.setInvitationCode(WelcomeActivity.this, jsonObject.get("invitation").getAsString());
                                openDashboard();
                            } else {
                                // Any status other than SUCCESS, compared ignoring case, shows
                                // loginFailed.
                                Toast.makeText(WelcomeActivity.this, getString(R.string.loginFailed), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(String errorMessage) {
                            // A network error shows the error text from the callback as it is.
                            Toast.makeText(WelcomeActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                        }
                    }, true);
        }
    }

    private void openDashboard() {
        // finish removes this screen, so pressing back on the dashboard does not return to the
        // login form.
        startActivity(new Intent(this, DashboardActivity.class));
        finish();
    }
}
