/*
 * Shows the signed-in member's contacts in a list, lets the user remove a contact or open a chat
 * with one, and starts a member search from the toolbar. onCreate gives one adapter the
 * contactList field. getContactsList refills that same list in place and notifies the adapter, and
 * it runs on every resume. The adapter calls back into the remove and send-message handlers, and a
 * successful removal triggers another fetch. A search submitted in the toolbar passes its text to
 * ContactsSearchActivity under the "SearchQuery" extra.
 */
package com.ixmenia.uniflea.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.adapter.ContactListAdapter;
import com.ixmenia.uniflea.entity.profileresponse.Contact;
import com.ixmenia.uniflea.network.Connection;
import com.ixmenia.uniflea.network.ResponseCallback;
import com.ixmenia.uniflea.utility.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class ContactsActivity extends AppCompatActivity implements ContactListAdapter.OnContactButtonClickListener{

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.contactsListView)
    RecyclerView contactsListView;

    /**
     * The adapter holds this list from onCreate on, so fetches must clear and refill it rather
     * than assign a new list, or the adapter would keep showing the old one.
     */
    private List<Contact> contactList = new ArrayList<>();

    private ContactListAdapter contactListAdapter;

    /**
     * Sent as the "parent" extra to SendMessageActivity so that screen can tell it was opened from
     * the contacts list.
     */
    public static final String contactsActivityFlag = "contactsActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.contacts));
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        contactsListView.setLayoutManager(new LinearLayoutManager(this));
        // This activity is also passed as the adapter's button listener, which is how the remove
        // and send-message callbacks below are reached.
        contactListAdapter = new ContactListAdapter(this, contactList, this);
        contactsListView.setAdapter(contactListAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the list each time the screen returns to
        // the foreground, for example when the user comes back from the search screen.
        getContactsList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.contacts_search_menu_item, menu);
        MenuItem searchItem = menu.findItem(R.id.searchContacts);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // search_src_text is the id of the SearchView's inner text field, so the listener attached
        // here sees the keyboard's search action.
        final EditText searchText = (EditText)searchView.findViewById(R.id.search_src_text);
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Intent searchResultIntent = new Intent(ContactsActivity.this, ContactsSearchActivity.class);
                    // The key must match the one ContactsSearchActivity reads with getStringExtra.
                    searchResultIntent.putExtra("SearchQuery", searchText.getText().toString());
                    startActivity(searchResultIntent);
                    return true;
                }
                // Other editor actions are not consumed, so the default handling still runs.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Get contacts list from the remote database
    */
    private void getContactsList(){
        // The stored member id of the signed-in user is the only parameter the contacts endpoint
        // gets.
        String user_id = AppPreferences.getMemberId(this);
        Connection.with(this, "get_contacts.php")
                .addParameter("user_id", user_id)
                .performNetworkCall(new ResponseCallback() {
                    @Override
                    public void onSuccess(JsonObject jsonObject) {
                        // A null body changes nothing and shows no message, so the previous list
                        // stays visible.
                        if (jsonObject != null){
                            if (jsonObject.get("contacts") != null) {
                                // The list is cleared only after the "contacts" key is found, so a
                                // reply without it keeps the old entries on screen.
                                contactList.clear();
                                // The JSON element is turned back into text and parsed by Gson
                                // into Contact objects, using a TypeToken to keep the generic list
                                // type.
                                List<Contact> temp = new Gson().fromJson(jsonObject.get("contacts").toString(),
                                        new TypeToken<List<Contact>>() {
                                        }.getType());
                                contactList.addAll(temp);
                                contactListAdapter.notifyDataSetChanged();
                                // An empty array still empties the list on screen first and then
                                // explains why it is blank.
                                if(temp.size() == 0){
                                    Toast.makeText(ContactsActivity.this, getString(R.string.youDontHaveAnyContactsYet), Toast.LENGTH_SHORT).show();
                                }
                            }else {
                                Toast.makeText(ContactsActivity.this, getString(R.string.failedToFetchContactList), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        Toast.makeText(ContactsActivity.this, getString(R.string.failedToFetchContactList), Toast.LENGTH_SHORT).show();
                    }
                }, true);
    }

    /*
    * Handle back button in toolbar
    * */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                this.finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Remove a member from contacts list
    */
    @Override
    public void onRemoveAsFriendButtonClicked(Contact contact) {
        if (contact != null){
            Connection.with(this, "delete_contact.php")
                    .addParameter("user_id", AppPreferences.getMemberId(this))
                    .addParameter("contact_id", contact.getMemberId())
                    .performNetworkCall(new ResponseCallback() {
                        @Override
                        public void onSuccess(JsonObject jsonObject) {
                            if (jsonObject != null){
                                // The status is compared case-insensitively, so "success" and
                                // "SUCCESS" also count as a removal.
                                if (jsonObject.get("status").getAsString().equalsIgnoreCase("Success")){
                                    Toast.makeText(ContactsActivity.this, getString(R.string.deleted), Toast.LENGTH_SHORT).show();
                                    // The list is fetched again rather than edited locally, so it
                                    // matches the server after the delete.
                                    getContactsList();
                                }else {
                                    Toast.makeText(ContactsActivity.this, getString(R.string.failedToRemoveFriend), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(String error) {
                            Toast.makeText(ContactsActivity.this, getString(R.string.failedToRemoveFriend), Toast.LENGTH_SHORT).show();
                        }
                    }, true);
        }
    }

    /**
     * Move from Contacts Activity to Send Message Activity to start chatting
     * Set the data of the receiver so that we know where the message should go to
    */
    @Override
    public void onButtonSendMessageClicked(Contact contact) {
        if (contact != null){
            final String name = contact.getName();
            Intent sendMessageIntent = new Intent(this, SendMessageActivity.class);
            // The whole Contact is passed as an extra, so it must be Serializable or Parcelable
            // for putExtra to accept it.
            sendMessageIntent.putExtra("CONTACT", contact);
            sendMessageIntent.putExtra("parent", contactsActivityFlag);
            sendMessageIntent.putExtra("contactsName", name);
            startActivity(sendMessageIntent);
            // Finishing takes this screen off the back stack, so leaving the chat does not return
            // to the contacts list.
            this.finish();
        }
    }
}
