/*
 * Lists the contact requests sent to the signed-in member and lets the member accept or reject
 * each one. Every resume first asks the server to mark the requests as read and then fetches the
 * list. The two calls are sent in that order, but the fetch does not wait for the first reply.
 * Accepting and rejecting send the same request with status "1" or "-1", then empty the shown list
 * and fetch it again. Rows live in one list handed to the adapter, and each successful fetch
 * refills it in place.
 */
package com.ixmenia.uniflea.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.adapter.IncomingRequestAdapter;
import com.ixmenia.uniflea.entity.IncomingFriendRequestResponse;
import com.ixmenia.uniflea.network.Connection;
import com.ixmenia.uniflea.network.ResponseCallback;
import com.ixmenia.uniflea.network.StringResponseCallback;
import com.ixmenia.uniflea.utility.AppPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IncomingInvitationActivity extends AppCompatActivity implements IncomingRequestAdapter.OnIncomingRequestButtonListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.incomingRequestListView)
    RecyclerView incomingRequestListView;

    private IncomingRequestAdapter incomingRequestAdapter;

    /**
     * Handed to the adapter in onCreate and changed only in place.
     */
    private List<IncomingFriendRequestResponse> incomingRequests = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incoming_invitation);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.incomingRequest));

        incomingRequestListView.setLayoutManager(new LinearLayoutManager(this));
        incomingRequestAdapter = new IncomingRequestAdapter(this, incomingRequests, this);
        incomingRequestListView.setAdapter(incomingRequestAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sent before the fetch on each resume; its reply is not awaited.
        changeReadStatus();
        getIncomingRequests();
    }

    private void changeReadStatus(){
        Connection.with(this,"change_request_read_status.php")
                .addParameter("user_id",AppPreferences.getMemberId(this))
                .performNetworkCall(new ResponseCallback() {
                    @Override
                    public void onSuccess(JsonObject jsonObject) {
                            if(jsonObject != null){
                                if(jsonObject.get("status").getAsString().equalsIgnoreCase("success")){
                                    // Success is matched ignoring case. Any other status shows
                                    // nothing, and a failed call is ignored entirely.
                                    Toast.makeText(IncomingInvitationActivity.this, "Status changed", Toast.LENGTH_SHORT).show();
                                }

                            }else{
                                Toast.makeText(IncomingInvitationActivity.this, "Status failed to change", Toast.LENGTH_SHORT).show();
                            }
                    }

                    @Override
                    public void onFailure(String error) {

                    }
                },false);

    }

    /**
     * Fetch the incoming contact request for this member.
     */
    private void getIncomingRequests() {
        String id = AppPreferences.getMemberId(this);
        Connection.with(this, "get_contact_request.php")
                .addParameter("user_id", id)
                .performNetworkCall(new StringResponseCallback() {
                    @Override
                    public void onSuccess(String responseString) throws JSONException {
                        // A reply that is not a JSON object, or that has no "contacts" array,
                        // makes org.json throw JSONException out of this callback.
                        JSONObject jsonObject = new JSONObject(responseString);
                        JSONArray jsonArray = jsonObject.getJSONArray("contacts");
                        // An empty array is shown as no requests, and the list is not cleared
                        // here. After the last request is accepted or rejected, the clear in that
                        // callback is what empties the screen.
                        if (jsonArray.length() == 0) {
                            Toast.makeText(IncomingInvitationActivity.this, getString(R.string.noFriendRequest), Toast.LENGTH_SHORT).show();
                        } else {
                            // Unlike the read-status call, this match is case-sensitive. Any other
                            // status leaves the old rows in place.
                            if(jsonObject.get("status").toString().equals("success")){
                                incomingRequests.clear();
                                // Gson parses the same "contacts" array a second time, mapping
                                // each element to IncomingFriendRequestResponse.
                                List<IncomingFriendRequestResponse> temp = new Gson().fromJson(jsonObject.get("contacts").toString(), new TypeToken<List<IncomingFriendRequestResponse>>(){}.getType());
                                if(temp.size()!=0) {
                                    incomingRequests.addAll(temp);
                                    incomingRequestAdapter.notifyDataSetChanged();
                                }
                                else {
                                    incomingRequests.clear();
                                    Toast.makeText(IncomingInvitationActivity.this, getString(R.string.noFriendRequest), Toast.LENGTH_SHORT).show();
                                }
                            }

                        }
                        // Runs after every parse that did not throw, including the empty-array and
                        // non-success paths.
                        incomingRequestAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(String error) {
                        // A failed fetch keeps whatever rows are already shown.
                        Toast.makeText(IncomingInvitationActivity.this, getString(R.string.failedToFetchIncomingFriendRequest), Toast.LENGTH_SHORT).show();
                    }
                }, true);
    }

    @Override
    public void onIncomingAcceptButtonClicked(IncomingFriendRequestResponse incomingResponse) {
        // A null row sends nothing.
        if (incomingResponse != null) {
            // Status "1" marks the request from this contact as accepted.
            Connection.with(this, "accept_reject_request.php")
                    .addParameter("user_id", AppPreferences.getMemberId(this))
                    .addParameter("contact_id", incomingResponse.getMemberId())
                    .addParameter("status", "1")
                    .performNetworkCall(new ResponseCallback() {
                        @Override
                        public void onSuccess(JsonObject jsonObject) {
                            // Cleared and redrawn before reloading, as after a reject.
                            incomingRequests.clear();
                            incomingRequestAdapter.notifyDataSetChanged();
                            // The list is reloaded only when a reply object arrives. On a null
                            // reply the screen stays empty until the next resume.
                            if (jsonObject != null) {
                                Log.d("JSON", jsonObject.toString());
                                getIncomingRequests();
                            }
                        }

                        @Override
                        public void onFailure(String error) {
                            // A failed accept is only logged, with no toast, and the list is left
                            // as it was.
                            Log.d("JSON", error);
                        }
                    }, true);
        }
    }

    @Override
    public void onRequestRejectButtonClicked(IncomingFriendRequestResponse incomingResponse) {
        if (incomingResponse != null) {
            // Status "-1" marks the request as rejected; the rest of the request matches the
            // accept call.
            Connection.with(this, "accept_reject_request.php")
                    .addParameter("user_id", AppPreferences.getMemberId(this))
                    .addParameter("contact_id", incomingResponse.getMemberId())
                    .addParameter("status", "-1")
                    .performNetworkCall(new ResponseCallback() {
                        @Override
                        public void onSuccess(JsonObject jsonObject) {
                            // Clear and redraw before reloading, so no row of the old list stays
                            // on screen meanwhile. If no requests remain, the reload gets an empty
                            // array and does not clear the list itself.
                            incomingRequests.clear();
                            incomingRequestAdapter.notifyDataSetChanged();
                            if (jsonObject != null) {
                                getIncomingRequests();
                            }
                        }

                        @Override
                        public void onFailure(String error) {
                            // A failed reject is only logged, and the rows stay on screen.
                            Log.d("JSON", error);
                        }
                    }, true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The back arrow closes this screen, then the call falls through to the
                // superclass.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
