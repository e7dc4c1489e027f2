/*
 * Searches members using the text passed in the "SearchQuery" extra and lets the user send a
 * friend request to any result. onCreate gives one adapter the members field.
 * getContactsFromDatabase refills that list in place on every resume and notifies the adapter. A
 * null or failed result shows a message and closes the screen. Sending a request posts the current
 * member's id and the chosen member's id, and the reply's status string picks the message shown.
 */
package com.ixmenia.uniflea.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.adapter.MemberSearchContactAdapter;
import com.ixmenia.uniflea.entity.profileresponse.MemberContactResponse;
import com.ixmenia.uniflea.network.ArrayResponseCallback;
import com.ixmenia.uniflea.network.Connection;
import com.ixmenia.uniflea.network.ResponseCallback;
import com.ixmenia.uniflea.utility.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class ContactsSearchActivity extends AppCompatActivity implements MemberSearchContactAdapter.OnMemberContactButtonListener{

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.contactSearchListView)
    RecyclerView contactSearchListView;

    /**
     * The adapter keeps this exact list, so results are loaded by clearing and refilling it, not
     * by replacing it.
     */
    private List<MemberContactResponse> members = new ArrayList<>();

    private MemberSearchContactAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_search);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        contactSearchListView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MemberSearchContactAdapter(this, members, this);
        contactSearchListView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The query is read from the launching intent each time, so the same search runs again
        // whenever the screen resumes.
        getContactsFromDatabase();
    }

    /**
     * Retrieves contacts from the remote database
     */
    private void getContactsFromDatabase(){
        Connection.with(this, "search_member.php")
                .addParameter("search", getIntent().getStringExtra("SearchQuery"))
                .performNetworkCallForArray(new ArrayResponseCallback() {
                    @Override
                    public void onSuccess(JsonArray jsonArray) {
                        // An empty array is not treated as an error: the list is simply cleared
                        // and no message appears.
                        if (jsonArray != null){
                            members.clear();
                            List<MemberContactResponse> temp;
                            // Gson parses the array text into MemberContactResponse objects, with
                            // a TypeToken keeping the generic list type.
                            temp = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<MemberContactResponse>>(){}.getType());
                            members.addAll(temp);
                            adapter.notifyDataSetChanged();
                        }else {
                            Toast.makeText(ContactsSearchActivity.this, getString(R.string.failedToFetchContacts), Toast.LENGTH_SHORT).show();
                            // Closing returns the user to whatever screen started the search,
                            // since nothing is left to show here.
                            ContactsSearchActivity.this.finish();
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        Toast.makeText(ContactsSearchActivity.this, getString(R.string.failedToFetchContacts), Toast.LENGTH_SHORT).show();
                        ContactsSearchActivity.this.finish();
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

    /*
    * Request new friends
    * */
    @Override
    public void onButtonAddAsFriendIsClicked(MemberContactResponse member) {
        if (member != null){
            Connection.with(this, "add_contact.php")
                    .addParameter("member_id", AppPreferences.getMemberId(this))
                    .addParameter("contact_id", member.getMemberId())
                    .performNetworkCall(new ResponseCallback() {
                        @Override
                        public void onSuccess(JsonObject jsonObject) {
                            if (jsonObject != null){
                                // The comparison is case-sensitive: only "Success" means sent and
                                // only "Fail" means already sent, and any other status shows no
                                // message.
                                if (jsonObject.get("status").getAsString().equals("Success")){
                                    Toast.makeText(ContactsSearchActivity.this, getString(R.string.friendRequestSent), Toast.LENGTH_SHORT).show();
                                }else if (jsonObject.get("status").getAsString().equals("Fail")){
                                    Toast.makeText(ContactsSearchActivity.this, getString(R.string.friendRequestAlreadySent), Toast.LENGTH_SHORT).show();
                                }
                            }else {
                                Toast.makeText(ContactsSearchActivity.this, getString(R.string.failedToSendFriendRequest), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(String error) {
                            Toast.makeText(ContactsSearchActivity.this, getString(R.string.failedToSendFriendRequest), Toast.LENGTH_SHORT).show();
                        }
                    }, true);
        }
    }

}
