/*
 * Puts the name handed over in the starting intent into a text view under the contacts title.
 */
package com.ixmenia.uniflea.activities;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.ixmenia.uniflea.R;

/**
 * Shows the phone contact picked on the profile screen, whose name comes as "CONTACT_NAME".
 */
public class ContactProfileActivity extends ToolbarActivity {

    @BindView(R.id.textContactName)
    TextView textContactName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpScreen(R.layout.activity_contact_profile, R.string.contacts);
        // Without that extra, getStringExtra returns null and the text view shows nothing.
        textContactName.setText(getIntent().getStringExtra("CONTACT_NAME"));
    }
}
