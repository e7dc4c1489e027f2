/*
 * A sign-up screen that collects a name, username, email, password and university, checks them in
 * a fixed order, and posts them to a sign-up endpoint. onCreate binds the views, routes both
 * buttons to onClick, puts an adapter over the shared universities list, and prefills fields from
 * stored Facebook or Google values. Each onResume reloads the universities into that same list
 * object, so the adapter, which wraps it, shows the new entries once notified. Sign-up turns the
 * university text into an id from that list. Cancel wipes the stored Facebook and Google values
 * and closes the screen.
 */
package com.ixmenia.uniflea.activities;

import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.entity.University;
import com.ixmenia.uniflea.network.ArrayResponseCallback;
import com.ixmenia.uniflea.network.Connection;
import com.ixmenia.uniflea.network.ResponseCallback;
import com.ixmenia.uniflea.utility.AppPreferences;
import com.ixmenia.uniflea.utility.PrefUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SignUpActivity extends AppCompatActivity implements View.OnClickListener {

    //Declaring views
    @BindView(R.id.editFirstNameSignUp)
    TextInputEditText editFirstName;
    @BindView(R.id.editLastNameSignUp)
    TextInputEditText editLastName;
    @BindView(R.id.editUserNameSignUp)
    TextInputEditText editUserName;
    @BindView(R.id.editPasswordSignUp)
    TextInputEditText editPassword;
    @BindView(R.id.editRetypePasswordSignUp)
    TextInputEditText editRetypePassword;
    @BindView(R.id.buttonSignUp)
    Button buttonSignUp;
    @BindView(R.id.buttonCancel)
    Button buttonCancel;
    @BindView(R.id.editEmailSignUp)
    TextInputEditText editEmail;
    private GoogleApiClient mGoogleApiClint;
    @BindView(R.id.optionUniversities)
    AutoCompleteTextView optionUniversities;
    private ArrayAdapter<University> universityArrayAdapter;
    /**
     * Filled by fetchUniversities and read by onSignUpButtonClicked. The adapter wraps this very
     * object, so it must be changed in place and never reassigned.
     */
    private List<University> universities;

    /**
     * The list is created here, before onCreate runs, so the adapter built there never wraps null.
     */
    public SignUpActivity() {
        this.universities = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);

        // Every bound view field stays null until this call, so it must come before the listener
        // and adapter setup below.
        ButterKnife.bind(this);

        buttonSignUp.setOnClickListener(this);
        buttonCancel.setOnClickListener(this);

        String facebookFirstName = AppPreferences.getFacebookFirstName(this);
        String facebookLastName = AppPreferences.getFacebookLastName(this);
        String facebookEmail = AppPreferences.getFacebookEmail(this);

        universityArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, universities);
        // With a threshold of 1, suggestions appear as soon as one character is typed.
        optionUniversities.setThreshold(1);
        optionUniversities.setAdapter(universityArrayAdapter);

        String google_email = AppPreferences.getGoogleUserEmail(this);

        //check for facebook data
        if (PrefUtils.getInstance().getUserID() != null) {
            // After a cancel these stored values are empty strings, so the fields are set to empty
            // text.
            editFirstName.setText(facebookFirstName);
            editLastName.setText(facebookLastName);
            editEmail.setText(facebookEmail);
        }

        // This runs after the Facebook block, so a stored Google email replaces a Facebook email
        // in the email field. An empty id means no Google data is stored.
        if (!AppPreferences.getGoogleUserID(this).equals("")) {
            editEmail.setText(google_email);
        }
    }

    /**
     * This runs on every return to the foreground, including right after onCreate, so the
     * university list is reloaded each time.
     */
    @Override
    protected void onResume() {
        super.onResume();

        fetchUniversities();
    }

    /**
     * Views with any other id are ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonSignUp :
                onSignUpButtonClicked();
                break;
            case R.id.buttonCancel:
                // Clearing before finish stops a later visit to this screen from prefilling the
                // discarded values.
                clearfacebookData();
                clearGoogleData();
                finish();
                break;
        }
    }

    /**
     * The values are set to empty strings rather than removed.
     */
    private void clearfacebookData() {
        AppPreferences.setFacebookFirstName(this, "");
        AppPreferences.setFacebookLastName(this, "");
        AppPreferences.setFacebookEmail(this, "");
    }

    private void clearGoogleData() {
        // An empty id makes the Google check in onCreate fail on the next visit.
        AppPreferences.setGoogleUserID(this, "");
        AppPreferences.setGoogleUserEmail(this, "");
    }

    /**
     * The university id is resolved first. The fields are then checked one at a time, and the
     * first empty or mismatched one shows its toast and stops the method. The request is sent only
     * when every check passes.
     */
    private void onSignUpButtonClicked() {
        // The id of the listed university named in the field, picked from the dropdown or typed;
        // it stays null while the text names none.
        String uniId = null;
        // The match is exact and case-sensitive against each University's toString. There is no
        // break, so if two entries share a text, the last one's id wins.
        for (University university : universities) {
            if (university.toString().equals(optionUniversities.getText().toString())) {
                uniId = university.getId();
            }
        }
        // Only the first failing check is reported. For example, an empty last name together with
        // mismatched passwords shows just the last-name toast.
        if (TextUtils.isEmpty(editFirstName.getText().toString())) {
            Toast.makeText(this, getString(R.string.enterFirstName), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(editLastName.getText().toString())) {
            Toast.makeText(this, getString(R.string.enterLastName), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(editUserName.getText().toString())) {
            Toast.makeText(this, getString(R.string.enterUsername), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(editEmail.getText().toString())) {
            Toast.makeText(this, getString(R.string.enterEmail), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(editPassword.getText().toString())) {
            Toast.makeText(this, getString(R.string.enterPassword), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(editRetypePassword.getText().toString())) {
            Toast.makeText(this, getString(R.string.enterPasswordAgain), Toast.LENGTH_SHORT).show();
        } else if (!editPassword.getText().toString().equals(editRetypePassword.getText().toString())) {
            Toast.makeText(this, getString(R.string.passwordNotMatching), Toast.LENGTH_SHORT).show();
        } else if (editEmail.getText().toString().equals("")) {
            Toast.makeText(this, getString(R.string.selectValidEmail), Toast.LENGTH_SHORT).show();
        } else if (uniId == null) {
            Toast.makeText(this, "Please Enter University", Toast.LENGTH_SHORT).show();
        } else {
            String first_name = editFirstName.getText().toString();
            String last_name = editLastName.getText().toString();
            String user_name = editUserName.getText().toString();
            String email_id = editEmail.getText().toString();
            String password = editPassword.getText().toString();

            // The id of the university named in the field is sent, not the text itself.
            Connection.with(this, "signup.php")
                    .addParameter("fname", first_name)
                    .addParameter("lname", last_name)
                    .addParameter("username", user_name)
                    .addParameter("email", email_id)
                    .addParameter("university", uniId)
                    .addParameter("password", password)
                    .performNetworkCall(new ResponseCallback() {
                        // The status is compared ignoring case. Any status other than Success or
                        // Failed shows nothing and keeps the screen open. A missing status makes
                        // get return null, and the resulting exception is caught below as a
                        // failure.
                        @Override
                        public void onSuccess(JsonObject jsonObject) {
                            if (jsonObject != null) {
                                try {
                                    if (jsonObject.get("status").getAsString().equalsIgnoreCase("Success")) {
                                        Toast.makeText(SignUpActivity.this, getString(R.string.successfullyRegistered), Toast.LENGTH_SHORT).show();
                                        // The screen closes only on success; on failure the user
                                        // stays and can retry.
                                        finish();
                                    } else if (jsonObject.get("status").getAsString().equalsIgnoreCase("Failed")) {
                                        Toast.makeText(SignUpActivity.this, getString(R.string.failedToRegister), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    Toast.makeText(SignUpActivity.this, getString(R.string.failedToRegister), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(SignUpActivity.this, getString(R.string.failedToRegister), Toast.LENGTH_SHORT).show();
                            }
                        }

                        // The error text from Connection is shown as it is.
                        @Override
                        public void onFailure(String errorMessage) {
                            Toast.makeText(SignUpActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                        }
                    }, true);
        }
    }

    /**
     * This uses a full URL with GET, unlike the relative name and default method of the sign-up
     * call.
     */
    private void fetchUniversities(){
        Connection.with(this, "http://203.0.113.10/api/universities.php")
                .setMethod(Connection.Method.GET)
                .performNetworkCallForArrayForUniversity(new ArrayResponseCallback() {
                    @Override
                    public void onSuccess(JsonArray jsonArray) {
                        // Clearing before adding keeps repeated onResume calls from duplicating
                        // entries.
                        universities.clear();
                        Gson gson= new Gson();
                        // The anonymous TypeToken subclass keeps the generic type
                        // List<University>, which erasure would otherwise drop, so Gson builds
                        // University objects.
                        Type listType = new TypeToken<List<University>>(){}.getType();
                        List<University> uniResponseList = gson.fromJson(jsonArray.toString(), listType);
                        universities.addAll(uniResponseList);
                        // Without this the dropdown would keep showing the old entries.
                        universityArrayAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        // The list is cleared only on success, so after a failure the previous
                        // entries stay. If none were ever loaded, every sign-up stops at the
                        // university check.
                        Toast.makeText(SignUpActivity.this, getString(R.string.failedToFetchUniversities), Toast.LENGTH_SHORT).show();
                    }
                }, true);

    }

}
