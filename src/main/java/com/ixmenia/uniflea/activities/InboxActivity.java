/*
 * Sets the inbox layout, binds the toolbar and makes it the action bar, then places InboxFragment
 * in inboxContainer on first creation only.
 */
package com.ixmenia.uniflea.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.fragments.InboxFragment;

/**
 * The inbox on its own screen (opened from the drawer): its toolbar is the action bar and it holds
 * InboxFragment.
 */
public class InboxActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inbox);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        // After recreation the fragment manager restores the existing InboxFragment; replacing it
        // again would discard that instance and its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.inboxContainer, new InboxFragment()).commit();
        }
    }
}
