/*
 * Shows another user's public profile and lets the signed-in member add or remove that user as a
 * contact. The user is carried in one of three intent extras. On each resume, if any extra is
 * present, the activity fetches the user's name, gender, region and picture, and asks the server
 * whether the user is already a contact. That check sets the action button's label, and onClick
 * reads the label back to choose between add and remove, so the label is the only state shared
 * between the requests and the click. Each add or remove the server accepts triggers a fresh
 * check, which updates the label.
 */
package com.ixmenia.uniflea.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.entity.exploretab.foryou.PostResponse;
import com.ixmenia.uniflea.entity.productsresponse.Info;
import com.ixmenia.uniflea.network.Connection;
import com.ixmenia.uniflea.network.ResponseCallback;
import com.ixmenia.uniflea.utility.AppPreferences;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Handles clicks on its own two views through onClick; both are registered in onCreate.
 */
public class PublicProfilePageActivity extends AppCompatActivity implements View.OnClickListener{
    @BindView(R.id.buttonGoBack) ImageView buttonGoBack;
    @BindView(R.id.profilePic) CircleImageView profilePic;
    @BindView(R.id.textUserName) TextView textUserName;
    @BindView(R.id.textGender) TextView textGender;
    @BindView(R.id.textRegion) TextView textRegion;
    /**
     * Its text doubles as the contact state, because each click compares it with the
     * removeAsFriend string.
     */
    @BindView(R.id.buttonAddAsFriendProfile) Button buttonAddAsFriend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_profile_page);
        // Fills the @BindView fields from the inflated layout. It must follow setContentView and
        // come before the listener calls below, which use the bound fields.
        ButterKnife.bind(this);

        buttonGoBack.setOnClickListener(this);
        buttonAddAsFriend.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Loading happens on every resume rather than once in onCreate, so coming back to this
        // screen refreshes the profile and the friend button. With none of the three extras,
        // nothing is requested and the views keep their layout defaults.
        PostResponse postResponse = getIntent().getParcelableExtra("PRODUCT_RESPONSE");
        // This extra holds an Info, not a PostResponse, so every method below handles it in a
        // separate branch.
        Info productsResponse=getIntent().getParcelableExtra("PRODUCT_RESPONSE_FROM_SEARCH");
        PostResponse moreResponse=getIntent().getParcelableExtra("MoreResponse");

        if(postResponse != null || productsResponse != null || moreResponse != null){
            // Both requests are sent without waiting for each other. Their replies fill different
            // views, so the order they return in does not matter.
            getUpdatedProfile();
            checkFriendStatus();
        }


    }

    /**
     * Fetches the viewed user's profile and fills the text views and picture. The extras are tried
     * in a fixed order: PRODUCT_RESPONSE, then PRODUCT_RESPONSE_FROM_SEARCH, then MoreResponse.
     * Only the first one present is used, and each branch sends the same request with that extra's
     * user id.
     */
    private void getUpdatedProfile() {

        PostResponse postResponse = getIntent().getParcelableExtra("PRODUCT_RESPONSE");
        Info productsResponse=getIntent().getParcelableExtra("PRODUCT_RESPONSE_FROM_SEARCH");
        PostResponse moreResponse=getIntent().getParcelableExtra("MoreResponse");
        if(postResponse!=null) {
            String user_id = postResponse.getUserId();
            if (postResponse != null) {
                Connection.with(this, "get_updated_profile.php")
                        .addParameter("user_id", user_id)
                        .performNetworkCall(new ResponseCallback() {
                            @Override
                            public void onSuccess(JsonObject jsonObject) {

                                // Expects the reply to hold an info object with username, gender,
                                // region and image as strings; each is read by name and shown as
                                // it is.
                                JsonObject infoObject = jsonObject.get("info").getAsJsonObject();
                                if (infoObject != null) {
                                    String name = infoObject.get("username").getAsString();
                                    String gender = infoObject.get("gender").getAsString();
                                    String region = infoObject.get("region").getAsString();
                                    String image = infoObject.get("image").getAsString();

                                    // The server returns only an image file name; the full URL is
                                    // built in setUpProfileImage.
                                    setUpProfileImage(image);
                                    textUserName.setText(name);
                                    textGender.setText(gender);
                                    textRegion.setText(region);

                                }

                            }

                            // On failure nothing is changed, so the views keep what they showed
                            // before, including data from an earlier resume.
                            @Override
                            public void onFailure(String error) {
                            }
                        }, false);
            }
        }else if(productsResponse!=null) {
            // The same request and handling as the first branch, but the user id comes from the
            // Info extra.
            String user_id_search = productsResponse.getUserId();
            if (productsResponse != null) {
                Connection.with(this, "get_updated_profile.php")
                        .addParameter("user_id", user_id_search)
                        .performNetworkCall(new ResponseCallback() {
                            @Override
                            public void onSuccess(JsonObject jsonObject) {

                                JsonObject infoObject = jsonObject.get("info").getAsJsonObject();
                                if (infoObject != null) {
                                    String name = infoObject.get("username").getAsString();
                                    String gender = infoObject.get("gender").getAsString();
                                    String region = infoObject.get("region").getAsString();
                                    String image = infoObject.get("image").getAsString();

                                    setUpProfileImage(image);
                                    textUserName.setText(name);
                                    textGender.setText(gender);
                                    textRegion.setText(region);
                                }

                            }

                            @Override
                            public void onFailure(String error) {
                            }
                        }, false);
            }
        }else if(moreResponse!= null){
            // Third choice, reached only when neither of the other two extras is present.
            String user_id_more=moreResponse.getUserId();
            if (moreResponse != null){
                Connection.with(this,"get_updated_profile.php")
                        .addParameter("user_id",user_id_more)
                        .performNetworkCall(new ResponseCallback() {
                            @Override
                            public void onSuccess(JsonObject jsonObject) {
                                JsonObject infoObject = jsonObject.get("info").getAsJsonObject();
                                if (infoObject != null) {
                                    String name = infoObject.get("username").getAsString();
                                    String gender = infoObject.get("gender").getAsString();
                                    String region = infoObject.get("region").getAsString();
                                    String image = infoObject.get("image").getAsString();

                                    setUpProfileImage(image);
                                    textUserName.setText(name);
                                    textGender.setText(gender);
                                    textRegion.setText(region);
                                }

                            }

                            @Override
                            public void onFailure(String error) {

                            }
                        },false);
            }

        }


    }

    /**
     * Asks the server whether the viewed user is already one of the member's contacts and sets the
     * button label to match. Only PRODUCT_RESPONSE and MoreResponse are checked, with
     * PRODUCT_RESPONSE first. If only PRODUCT_RESPONSE_FROM_SEARCH is present, no request is made
     * and the button keeps its current label.
     */
    private void checkFriendStatus() {
        PostResponse postResponse = getIntent().getParcelableExtra("PRODUCT_RESPONSE");
        PostResponse moreResponse=getIntent().getParcelableExtra("MoreResponse");
        // Both ids are computed up front with null guards, so an absent extra gives null rather
        // than failing; only the id for the branch taken below is sent.
        String incoming_id=postResponse != null ? postResponse.getUserId() : null;
        String incoming_id_more=moreResponse != null ? moreResponse.getUserId() : null;
        if (postResponse != null) {
            Connection.with(this, "check_contact_status.php")
                    .addParameter("user_id", AppPreferences.getMemberId(this))
                    .addParameter("incoming_id", incoming_id)
                    .performNetworkCall(new ResponseCallback() {
                        @Override
                        public void onSuccess(JsonObject jsonObject) {
                            if (jsonObject != null) {
                                // The remove label is shown only when the reply's status equals
                                // "success", ignoring case; any other reply shows the add label.
                                if (jsonObject.get("status").getAsString().equalsIgnoreCase("success")) {
                                    buttonAddAsFriend.setText(getString(R.string.removeAsFriend));
                                } else {
                                    buttonAddAsFriend.setText(getString(R.string.addAsAFriend));
                                }
                            }
                        }

                        // A failed request leaves the label unchanged, so the next click acts on
                        // the last known state.
                        @Override
                        public void onFailure(String error) {
                        }
                    },true);
        }else if(moreResponse!=null){
            Connection.with(this,"check_contact_status.php")
                    .addParameter("user_id",AppPreferences.getMemberId(this))
                    .addParameter("incoming_id",incoming_id_more)
                    .performNetworkCall(new ResponseCallback() {
                        @Override
                        public void onSuccess(JsonObject jsonObject) {
                            if (jsonObject != null) {
                                if (jsonObject.get("status").getAsString().equalsIgnoreCase("success")) {
                                    buttonAddAsFriend.setText(getString(R.string.removeAsFriend));
                                } else {
                                    buttonAddAsFriend.setText(getString(R.string.addAsAFriend));
                                }
                            }
                        }

                        @Override
                        public void onFailure(String error) {

                        }
                    },true);

        }

    }

    /**
     * Builds the picture URL by appending the file name from the server to a fixed uploads path.
     * Picasso then downloads the image into the round profile view.
     */
    private void setUpProfileImage(String image) {
        String imageUrl = "http://203.0.113.10/C2C-Backend/uploads/images/" + image;
        Picasso.with(this)
                .load(imageUrl)
                .into(profilePic);
    }

    @Override
    public void onClick(View view) {

        // Dispatches on the clicked view's id; only the two views registered in onCreate reach
        // this method.
        switch (view.getId()) {
            case R.id.buttonGoBack:
                finish();
                break;
            case R.id.buttonAddAsFriendProfile:
                // The label says which one applies: checkFriendStatus shows the remove label for
                // a contact.
                if (buttonAddAsFriend.getText().toString().equals(getString(R.string.removeAsFriend))) {
                    onRemoveAsFriendClicked();
                } else {
                    onAddAsFriendButtonClicked();
                }
                break;

        }
    }

    /**
     * Removes the "PRODUCT_RESPONSE" (else "MoreResponse") user from the member's contacts and
     * re-checks the status on success; it does nothing when both extras are absent.
     */
    private void onRemoveAsFriendClicked() {
        PostResponse postResponse = getIntent().getParcelableExtra("PRODUCT_RESPONSE");
        if (postResponse == null) {
            postResponse = getIntent().getParcelableExtra("MoreResponse");
        }
        if(postResponse!=null) {
            Connection.with(this, "delete_contact.php")
                    .addParameter("user_id", AppPreferences.getMemberId(this))
                    .addParameter("contact_id", postResponse.getUserId())
                    .performNetworkCall(new ResponseCallback() {
                        @Override
                        public void onSuccess(JsonObject jsonObject) {
                            if (jsonObject != null) {
                                // The status is compared with Success, ignoring case. Any other
                                // status shows the failure toast and leaves the label unchanged.
                                if (jsonObject.get("status").getAsString().equalsIgnoreCase("Success")) {
                                    Toast.makeText(PublicProfilePageActivity.this, getString(R.string.deleted), Toast.LENGTH_SHORT).show();
                                    // The label is not set here; instead the server is asked for
                                    // the new state, so the label shows what the server reports.
                                    checkFriendStatus();
                                }else{
                                    Toast.makeText(PublicProfilePageActivity.this, getString(R.string.failedToRemoveFriend), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(String error) {
                            Toast.makeText(PublicProfilePageActivity.this, getString(R.string.failedToRemoveFriend), Toast.LENGTH_SHORT).show();
                        }
                    }, true);
        }
    }

    /**
     * Sends a contact request for the viewed user on behalf of the signed-in member. The extras
     * are tried in the same order as in getUpdatedProfile, so the search extra is handled here
     * even though checkFriendStatus skips it. With only that extra present, a successful add shows
     * its toast, but the follow-up status check sends nothing.
     */
    private void onAddAsFriendButtonClicked() {

        PostResponse moreResponse=getIntent().getParcelableExtra("MoreResponse");
        // Read once and shared by all three branches as the requesting member.
        String user_id = AppPreferences.getMemberId(this);
        if (getIntent().getParcelableExtra("PRODUCT_RESPONSE")!=null){
        PostResponse postResponse = getIntent().getParcelableExtra("PRODUCT_RESPONSE");
        String contact_id = postResponse.getUserId();
        Connection.with(this, "add_contact.php")
                .addParameter("user_id", user_id)
                .addParameter("contact_id", contact_id)
                .performNetworkCall(new ResponseCallback() {
                    @Override
                    public void onSuccess(JsonObject jsonObject) {
                        if (jsonObject != null) {
                            // A non-success status is reported as a request that was already sent.
                            // Only onFailure shows the toast saying the contact could not be
                            // added.
                            if (jsonObject.get("status").getAsString().equalsIgnoreCase("Success")) {
                                Toast.makeText(PublicProfilePageActivity.this, getString(R.string.friendRequestSent), Toast.LENGTH_SHORT).show();
                                // Refreshes the label from the server so that the next click can
                                // offer removal.
                                checkFriendStatus();
                            } else {
                                Toast.makeText(PublicProfilePageActivity.this, getString(R.string.friendRequestAlreadySent), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        Toast.makeText(PublicProfilePageActivity.this, getString(R.string.failedToAddNewContact), Toast.LENGTH_SHORT).show();
                    }
                }, true);
        }else if(getIntent().getParcelableExtra("PRODUCT_RESPONSE_FROM_SEARCH")!=null){
            // The same request as in the first branch, with the user id taken from the Info extra.
            Info productsResponseFromSearch=getIntent().getParcelableExtra("PRODUCT_RESPONSE_FROM_SEARCH");
            String contact_id_for_search = productsResponseFromSearch.getUserId();
            Connection.with(this, "add_contact.php")
                    .addParameter("user_id", user_id)
                    .addParameter("contact_id", contact_id_for_search)
                    .performNetworkCall(new ResponseCallback() {
                        @Override
                        public void onSuccess(JsonObject jsonObject) {
                            if (jsonObject != null) {
                                if (jsonObject.get("status").getAsString().equalsIgnoreCase("Success")) {
                                    Toast.makeText(PublicProfilePageActivity.this, getString(R.string.friendRequestSent), Toast.LENGTH_SHORT).show();
                                    checkFriendStatus();
                                } else {
                                    Toast.makeText(PublicProfilePageActivity.this, getString(R.string.friendRequestAlreadySent), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(String error) {
                            Toast.makeText(PublicProfilePageActivity.this, getString(R.string.failedToAddNewContact), Toast.LENGTH_SHORT).show();
                        }
                    }, true);
        }else if(moreResponse!=null){
            // Last choice, reached only when neither of the other extras is present. With no extra
            // at all, the method sends nothing.
            String user_id_more=moreResponse.getUserId();
            Connection.with(this,"add_contact.php")
                    .addParameter("user_id",user_id)
                    .addParameter("contact_id", user_id_more)
                    .performNetworkCall(new ResponseCallback() {
                        @Override
                        public void onSuccess(JsonObject jsonObject) {
                            if (jsonObject != null) {
                                if (jsonObject.get("status").getAsString().equalsIgnoreCase("Success")) {
                                    Toast.makeText(PublicProfilePageActivity.this, getString(R.string.friendRequestSent), Toast.LENGTH_SHORT).show();
                                    checkFriendStatus();
                                } else {
                                    Toast.makeText(PublicProfilePageActivity.this, getString(R.string.friendRequestAlreadySent), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(String error) {
                            Toast.makeText(PublicProfilePageActivity.this, getString(R.string.failedToAddNewContact), Toast.LENGTH_SHORT).show();
                        }
                    },true);
        }

    }
}
