/*
 * Checks the three fields on the button press in a fixed order and stops at the first problem, so
 * only one toast shows. Only when all checks pass does it send the member id with the old and new
 * passwords to the change-password endpoint. The reply's status decides between closing the screen
 * and reporting a wrong current password.
 */
package com.ixmenia.uniflea.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.network.Connection;
import com.ixmenia.uniflea.network.ResponseCallback;
import com.ixmenia.uniflea.utility.AppPreferences;
import com.ixmenia.uniflea.utility.Constants;

/**
 * Changes the member's password: the current one, the new one and the new one again. An empty
 * field or two different new passwords get a toast and nothing is sent; otherwise the server checks
 * the current password, and a success closes the screen.
 */
public class ChangePasswordActivity extends ToolbarActivity implements View.OnClickListener {

    @BindView(R.id.editCurrentPassword)
    EditText editCurrentPassword;
    @BindView(R.id.editNewPassword)
    EditText editNewPassword;
    @BindView(R.id.editRepeatPassword)
    EditText editRepeatPassword;
    @BindView(R.id.buttonChangePassword)
    Button buttonChangePassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpScreen(R.layout.activity_change_password, R.string.changePassword);
        buttonChangePassword.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Texts are read as typed, without trimming, so a field holding only spaces counts as
        // filled.
        String currentPassword = editCurrentPassword.getText().toString();
        String newPassword = editNewPassword.getText().toString();
        String repeatedPassword = editRepeatPassword.getText().toString();
        // The checks run as current, new, repeated, then match. For example, an empty current
        // field with mismatched new ones shows only the current-password toast.
        if (TextUtils.isEmpty(currentPassword)) {
            Toast.makeText(this, getString(R.string.enterCurrentPassword), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(newPassword)) {
            Toast.makeText(this, getString(R.string.enterPassword), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(repeatedPassword)) {
            Toast.makeText(this, getString(R.string.enterPasswordAgain), Toast.LENGTH_SHORT).show();
        } else if (!newPassword.equals(repeatedPassword)) {
            Toast.makeText(this, getString(R.string.passwordNotMatching), Toast.LENGTH_SHORT).show();
        } else {
            Connection.with(this, Constants.CHANGE_PASSWORD_USER)
                    .addParameter("user_id", AppPreferences.getMemberId(this))
                    .addParameter("old_password", currentPassword)
                    .addParameter("new_password", newPassword)
                    .performNetworkCall(new ResponseCallback() {
                        @Override
                        public void onSuccess(JsonObject jsonObject) {
                            // Any status other than Constants.SUCCESS, compared ignoring case, is
                            // shown as a wrong current password. The screen stays open so the
                            // member can try again.
                            if (jsonObject.get("status").getAsString().equalsIgnoreCase(Constants.SUCCESS)) {
                                Toast.makeText(ChangePasswordActivity.this, getString(R.string.passwordChanged), Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(ChangePasswordActivity.this, getString(R.string.currentPasswordWrong), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(String error) {
                            // Reached when the call itself fails. The error text is not shown,
                            // only a general failure toast.
                            Toast.makeText(ChangePasswordActivity.this, getString(R.string.failed), Toast.LENGTH_SHORT).show();
                        }
                    }, true);
        }
    }
}
