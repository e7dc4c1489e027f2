/*
 * Gives subclasses one setup call and makes the up arrow finish the screen; other menu items go to
 * the base class.
 */
package com.ixmenia.uniflea.activities;

import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.ixmenia.uniflea.R;

/**
 * A screen whose own toolbar (id toolbar) is its action bar, with a title and an up arrow that
 * closes the screen.
 */
abstract class ToolbarActivity extends AppCompatActivity {

    /** Shows the layout, binds the subclass's fields and sets up the toolbar with this title. */
    void setUpScreen(int layout, int title) {
        // The layout must be set before binding and the toolbar lookup, because both search it.
        setContentView(layout);
        ButterKnife.bind(this);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(getString(title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // finish closes the screen; super still runs afterwards and its result is
                // returned.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
