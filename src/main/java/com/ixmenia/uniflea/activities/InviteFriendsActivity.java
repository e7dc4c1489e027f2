/*
 * Sets up the screen, fills the pager with InviteFriendsAdapter pages, then shows an invitation
 * code and wires the share button. The code is chosen once in onCreate and captured by the
 * button's listener, so sharing always sends the code the screen shows.
 */
package com.ixmenia.uniflea.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.adapter.InviteFriendsAdapter;
import com.ixmenia.uniflea.utility.AppPreferences;

/**
 * Shows the member's invitation code (the "INVITATION_CODE" extra, else the stored one) under a
 * two-page pager about inviting friends; the share button sends the code through the share chooser.
 */
public class InviteFriendsActivity extends ToolbarActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.buttonShare)
    Button buttonShare;
    @BindView(R.id.activity_landing)
    RelativeLayout activityLanding;
    @BindView(R.id.textView130)
    TextView textView130;
    @BindView(R.id.invitation_code)
    TextView invitationCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpScreen(R.layout.activity_invite_friends, R.string.inviteFriends);
        // setUpScreen must come first, because it binds viewPager and the other fields used below.
        viewPager.setAdapter(new InviteFriendsAdapter(getSupportFragmentManager()));

        String code = getIntent().getStringExtra("INVITATION_CODE");
        // Only a missing extra falls back to the code saved in preferences; any string passed in
        // is shown as it is.
        final String invitation = code == null ? AppPreferences.getInvitationCode(this) : code;
        invitationCode.setText(invitation);
        buttonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // The code is formatted into the invitationMessage string as its argument.
                shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.invitationMessage, invitation));
                // The chooser, titled shareWith, lets the user pick the sharing app each time.
                startActivity(Intent.createChooser(shareIntent, getString(R.string.shareWith)));
            }
        });
    }
}
