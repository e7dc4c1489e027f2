/*
 * Sets up the settings screen, then makes a tap on the change-password row open
 * ChangePasswordActivity.
 */
package com.ixmenia.uniflea.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.ixmenia.uniflea.R;

/**
 * The member's settings: the one account setting the app has a screen for, changing the password.
 */
public class SettingsActivity extends ToolbarActivity {

    @BindView(R.id.layoutChangePassword)
    RelativeLayout layoutChangePassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The row field is bound inside setUpScreen, so the listener must be set after this call.
        setUpScreen(R.layout.activity_settings, R.string.settings);
        layoutChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The settings screen stays on the back stack, so pressing back on the password
                // screen returns here.
                startActivity(new Intent(SettingsActivity.this, ChangePasswordActivity.class));
            }
        });
    }
}
