/*
 * Loads the signed-in member's profile into an editable form, checks the edits and posts them back
 * to the server, and uploads a new profile photo taken with the camera or picked from the gallery.
 * Two server responses fill the form, and they can arrive in either order: the profile, fetched
 * one main-thread pass after onCreate, and the university list, fetched on every onResume.
 * profileUniversityId keeps the profile's choice so that whichever response comes second can still
 * select it. A photo goes from onActivityResult through setImagePathToUpload to uploadImage, and
 * the avatar changes only after the server accepts the upload.
 */
package com.ixmenia.uniflea.activities;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.entity.University;
import com.ixmenia.uniflea.entity.profileresponse.User;
import com.ixmenia.uniflea.network.ArrayResponseCallback;
import com.ixmenia.uniflea.network.Connection;
import com.ixmenia.uniflea.network.ResponseCallback;
import com.ixmenia.uniflea.utility.AppPreferences;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Handles clicks for the avatar, Cancel and Submit itself, dispatching on view id in onClick,
 * while the date field has its own listener.
 */
public class EditProfileActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.selectProfilePhoto)
    CircleImageView selectProfilePhoto;
    @BindView(R.id.cardForPictorialInfo)
    CardView cardForPictorialInfo;
    @BindView(R.id.basicInfo)
    CardView basicInfo;
    @BindView(R.id.optionCategory)
    Spinner optionCategory;
    @BindView(R.id.optionGender)
    Spinner optionGender;
    @BindView(R.id.editUserName)
    EditText editUserName;
    @BindView(R.id.editFirstName)
    EditText editFirstName;
    @BindView(R.id.editLastName)
    EditText editLastName;
    @BindView(R.id.buttonSubmit)
    Button buttonSubmit;
    @BindView(R.id.buttonCancel)
    Button buttonCancel;
    @BindView(R.id.editPhone)
    EditText editPhone;
    @BindView(R.id.optionUniversities)
    Spinner optionUniversities;
    @BindView(R.id.optionRegion)
    EditText optionRegion;
    @BindView(R.id.optionStates)
    EditText optionStates;
    @BindView(R.id.editEmail)
    EditText editEmail;
    @BindView(R.id.editDateOfBirth)
    EditText editDateOfBirth;
    @BindView(R.id.editFacebookLink)
    EditText editFacebookLink;
    @BindView(R.id.editGplusLink)
    EditText editGplusLink;
    @BindView(R.id.editWeChatLink)
    EditText editWeChatLink;
    @BindView(R.id.layoutStateCitySpinner)
    LinearLayout layoutStateCitySpinner;
    @BindView(R.id.statesCityProgressBar)
    ProgressBar statesCityProgressBar;

    /**
     * Request codes passed to startActivityForResult; they must stay distinct so onActivityResult
     * can tell a camera result from a gallery result.
     */
    private static final int CAMERA_PICTURE = 0x43;
    private static final int GALLERY_PICTURE = 0x44;

    /**
     * Request code sent with the camera permission request.
     */
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 0x57;

    /**
     * The same list object backs universityArrayAdapter, so it must be refilled in place rather
     * than reassigned or the spinner would keep showing the old contents.
     */
    private List<University> universities = new ArrayList<>();
    /**
     * The loaded profile's university id: selected when the list first arrives, and sent while
     * there is no list to pick from.
     */
    private String profileUniversityId;
    private ArrayAdapter<University> universityArrayAdapter;
    /**
     * Last picked image, kept so the upload callback can show it in the avatar once the server
     * confirms.
     */
    private Bitmap profileImageBitmap;
    private ArrayAdapter<String> stateAdapter;
    private ArrayAdapter<String> citiesAdapter;
    /**
     * States and cities are backing lists for stateAdapter and citiesAdapter and are filled only
     * by readStatesAndCitiesFromFile.
     */
    private List<String> cities = new ArrayList<>();
    private List<String> states =  new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // getSupportActionBar() is non-null here only because setSupportActionBar was just called
        // with the bound toolbar.
        getSupportActionBar().setTitle(getString(R.string.editProfile));
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Views must be bound before any listener or adapter is attached, so this and the setup
        // below come after ButterKnife.bind.
        setUpDateListener();

        universityArrayAdapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_list_item_1,
                universities
        );

        optionUniversities.setAdapter(universityArrayAdapter);


        stateAdapter = new ArrayAdapter<String>(
                this,
                android.R.layout.simple_list_item_1,
                states
        );

        citiesAdapter = new ArrayAdapter<String>(
                this,
                android.R.layout.simple_list_item_1,
                cities
        );
        selectProfilePhoto.setOnClickListener(this);
        buttonCancel.setOnClickListener(this);
        buttonSubmit.setOnClickListener(this);
        // Started last, so every adapter and listener exists before a profile response can reach
        // setUpActivity.
        loadProfile();

    }

    /**
     * Posting to a new Handler runs the fetch on a later pass of the main thread's queue, after
     * onCreate has returned, instead of inside it.
     */
    private void loadProfile() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                fetchCurrentUpdatedProfile();

            }
        });
    }


    /**
     * Parses the city asset on a background thread, then fills the state and city lists with
     * distinct values in first-seen order, using a linear contains check per entry. The layout
     * stays hidden behind the progress bar until the UI thread has notified both adapters. After
     * that the profile is fetched again so the form is filled once the lists are shown.
     */
    private void readStatesAndCitiesFromFile() {
        statesCityProgressBar.setVisibility(View.VISIBLE);
        layoutStateCitySpinner.setVisibility(View.GONE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Gson gson = new Gson();
                // Expects a JSON array of objects that each carry "state_code" and "city" strings;
                // a null asset result or a missing key would throw here on the worker thread.
                JsonArray jsonElements = gson.fromJson(loadJSONFromAsset(EditProfileActivity.this), JsonArray.class);
                for (JsonElement state : jsonElements) {
                    JsonObject jsonObject = state.getAsJsonObject();
                    if (!states.contains(jsonObject.get("state_code").getAsString())) {
                        states.add(jsonObject.get("state_code").getAsString());
                    }
                    if (!cities.contains(jsonObject.get("city").getAsString())) {
                        cities.add(jsonObject.get("city").getAsString());
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The parse can finish after the user has left the screen, so views and
                        // adapters are touched only while the activity is not finishing.
                        if (!EditProfileActivity.this.isFinishing()) {
                            statesCityProgressBar.setVisibility(View.GONE);
                            stateAdapter.notifyDataSetChanged();
                            citiesAdapter.notifyDataSetChanged();
                            layoutStateCitySpinner.setVisibility(View.VISIBLE);
                            fetchCurrentUpdatedProfile();

                        }
                    }
                });
            }
        }).start();

    }

    /**
     * Opens a date picker that starts on today's date and writes the chosen day into the field as
     * day-month-year.
     */
    private void setUpDateListener() {
        editDateOfBirth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Calendar c = Calendar.getInstance();
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                int mMonth = c.get(Calendar.MONTH);
                int mYear = c.get(Calendar.YEAR);
                DatePickerDialog mDatePicker = new DatePickerDialog(EditProfileActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                        // DatePicker months are zero-based, so adding 1 turns 5 March 2001 (month
                        // 2) into "5-3-2001"; day and month are not zero-padded.
                        selectedmonth = selectedmonth + 1;
                        editDateOfBirth.setText(selectedday + "-" + selectedmonth + "-" + selectedyear);
                    }
                }, mYear, mMonth, mDay);

                mDatePicker.setTitle("Select date");
                mDatePicker.show();
                // Cancelling the dialog, as opposed to setting a date, clears the field, so a date
                // is never half-set.
                mDatePicker.setCancelable(false);
                mDatePicker.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        editDateOfBirth.setText("");

                    }
                });

            }
        });

    }


    /**
     * Reads the whole "city_file.json" asset as a UTF-8 string. The buffer is sized from
     * available() and filled with a single read. On IOException it logs and returns null, which
     * callers must handle.
     */
    public String loadJSONFromAsset(Context context) {
        String json = null;
        try {

            InputStream is = context.getAssets().open("city_file.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so the university list is refreshed each time
        // the screen comes back into view.
        fetchUniversities();

    }

    /**
     * Requests the member's current profile and, when the response has a parsable "info" object,
     * fills the form through setUpActivity. Nothing is sent once the activity is finishing, and an
     * error string from the server is shown as a toast.
     */
    private void fetchCurrentUpdatedProfile() {
        if (!isFinishing()) {

            Connection.with(this, "get_updated_profile.php")
                    .addParameter("user_id", AppPreferences.getMemberId(this))
                    .performNetworkCall(new ResponseCallback() {
                        @Override
                        public void onSuccess(JsonObject jsonObject) {
                            if (jsonObject != null) {
                                User user = new Gson().fromJson(jsonObject.get("info").toString(), User.class);
                                if (user != null) {
                                    setUpActivity(user);
                                }

                            }

                        }

                        @Override
                        public void onFailure(String error) {
                            Toast.makeText(EditProfileActivity.this, error, Toast.LENGTH_SHORT).show();
                        }
                    }, false);

        }
    }

    /**
     * Copies the profile into the form and maps the stored codes onto spinner positions. The
     * spinners are expected to hold a placeholder at position 0. Both category and gender fields
     * must be non-null, or the equalsIgnoreCase calls throw.
     */
    private void setUpActivity(User user) {
        this.editFirstName.setText(user.getFname());
        this.editLastName.setText(user.getLname());
        this.editUserName.setText(user.getUsername());
        this.editDateOfBirth.setText(user.getDob());
        this.editPhone.setText(user.getPhone());
        this.optionStates.setText(user.getState());
        this.optionRegion.setText(user.getRegion());
        this.editFacebookLink.setText(user.getFacebook());
        this.editGplusLink.setText(user.getGplus());
        this.editEmail.setText(user.getEmail());
        this.editWeChatLink.setText(user.getWechat());
        // An empty category selects position 0; otherwise the value is parsed as the position, so
        // "3" selects item 3, the same index that submit sends back, and a non-numeric value
        // throws NumberFormatException.
        this.optionCategory.setSelection(user.getCategory().equalsIgnoreCase("") ? 0 : Integer.parseInt(user.getCategory()));
        // Empty selects the placeholder at 0, "male" in any case selects 1, and any other
        // non-empty value selects 2.
        this.optionGender.setSelection(user.getGender().equalsIgnoreCase("") ? 0 : (user.getGender().equalsIgnoreCase("male")) ? 1 : 2);
        // Stored before the selection below because the list may still be empty; the first list to
        // arrive in fetchUniversities uses this id to select the right entry.
        this.profileUniversityId = user.getUniversity();
        this.optionUniversities.setSelection(getSelectedPositionForUniversity(user.getUniversity()));

    }

    /**
     * Returns the spinner position of the university whose id matches, ignoring case, or 0 when
     * none matches, the list is empty or the id is null. For example, with ids "4", "7", "9" and
     * id "7" it returns 1.
     */
    private int getSelectedPositionForUniversity(String universityId) {
        for (University university : universities) {
            if (university.getId().equalsIgnoreCase(universityId)) {
                return universities.indexOf(university);
            }
        }
        return 0;

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow just closes the screen, and the item still goes on to the
            // superclass.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the camera-or-gallery chooser only when camera permission is already held. Otherwise
     * it requests the permission and shows nothing, so the user has to tap the avatar again once
     * permission is granted.
     */
    private void showDialogBoxForGallaryAndCamera() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(this.getString(R.string.selectSource));
            builder.setMessage(this.getString(R.string.selectImageSource));
            builder.setNeutralButton(this.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    dialogInterface.dismiss();

                }
            });

            builder.setPositiveButton(this.getString(R.string.camera), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The camera app returns only a small bitmap in the "data" extra, which
                    // onActivityResult reads.
                    Intent pictureActionIntent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(pictureActionIntent,
                            CAMERA_PICTURE);

                }
            });

            builder.setNegativeButton(this.getString(R.string.gallary), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent pictureActionIntent = new Intent(
                            Intent.ACTION_GET_CONTENT, null);
                    // Any image type may be picked; the chosen content Uri comes back through
                    // getData().
                    pictureActionIntent.setType("image/*");
                    pictureActionIntent.putExtra("return-data", true);
                    startActivityForResult(pictureActionIntent,
                            GALLERY_PICTURE);

                }
            });

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CAMERA_PICTURE:
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        profileImageBitmap = (Bitmap) extras.get("data");
                        setImagePathToUpload(profileImageBitmap);
                    }
                }
                break;
            case GALLERY_PICTURE:
                if (data != null) {

                    Uri selectedImageUri = data.getData();
                    try {
                        profileImageBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri);
                        setImagePathToUpload(profileImageBitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A gallery image that cannot be read is reported to the user, and no
                        // upload starts.
                        Toast.makeText(this, getString(R.string.failedToUploadProfileImage), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.selectProfilePhoto:
                showDialogBoxForGallaryAndCamera();
                break;
            case R.id.buttonCancel:
                finish();
                break;
            case R.id.buttonSubmit:
                onButtonSubmitClicked();
                break;

        }
    }

    /**
     * Reads every field, then checks first name, last name and gender in that order; the first one
     * that fails shows its toast and nothing is sent. Category is sent as the spinner position and
     * gender as the selected label, so setUpActivity can map both back. If the response status is
     * "Success" (any case), the screen closes. If it is "Failed", a toast is shown. Any other
     * status does nothing.
     */
    private void onButtonSubmitClicked() {
        String user_id = AppPreferences.getMemberId(this);
        String fName = editFirstName.getText().toString();
        String lName = editLastName.getText().toString();
        String region = optionRegion.getText().toString();
        String email = editEmail.getText().toString();
        String phone = editPhone.getText().toString();
        String gender = (String) optionGender.getSelectedItem();
        String category = String.valueOf(optionCategory.getSelectedItemPosition());
        String date_of_birth = editDateOfBirth.getText().toString();
        String state = optionStates.getText().toString();
        String facebook = editFacebookLink.getText().toString();
        String gplus = editGplusLink.getText().toString();
        String we_chat = editWeChatLink.getText().toString();
        // Null when the university list has not loaded, which is why the request falls back to
        // profileUniversityId.
        University university = (University) optionUniversities.getSelectedItem();

        if (TextUtils.isEmpty(editFirstName.getText().toString())) {
            Toast.makeText(EditProfileActivity.this, getString(R.string.enterFirstName),
                    Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(editLastName.getText().toString())) {
            Toast.makeText(EditProfileActivity.this, getString(R.string.enterLastName),
                    Toast.LENGTH_SHORT).show();
        } else if (optionGender.getSelectedItemPosition() == 0) {
            Toast.makeText(EditProfileActivity.this, getString(R.string.selectGender),
                    Toast.LENGTH_SHORT).show();
        } else {
            Connection.with(this, "edit_user_profile.php")
                    .addParameter("user_id", user_id)
                    .addParameter("fname", fName)
                    .addParameter("lname", lName)
                    .addParameter("region", region)
                    .addParameter("email", email)
                    .addParameter("phone", phone)
                    .addParameter("gender", gender)
                    .addParameter("category", category)
                    .addParameter("date_of_birth", date_of_birth)
                    .addParameter("university", university == null ? profileUniversityId : university.getId())
                    .addParameter("state", state)
                    .addParameter("facebook", facebook)
                    .addParameter("gplus", gplus)
                    .addParameter("we_chat", we_chat)
                    .performNetworkCall(new ResponseCallback() {
                        @Override
                        public void onSuccess(JsonObject jsonObject) {
                            if (jsonObject.get("status").getAsString().equalsIgnoreCase("Success")) {
                                Toast.makeText(EditProfileActivity.this, getString(R.string.profileEditedSuccessfully),
                                        Toast.LENGTH_SHORT).show();
                                finish();

                            } else if (jsonObject.get("status").getAsString().equalsIgnoreCase("Failed")) {
                                Toast.makeText(EditProfileActivity.this, getString(R.string.failedToUpdateProfile),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(String error) {
                            Toast.makeText(EditProfileActivity.this, getString(R.string.failedToUpdateProfile),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }, true);
        }


    }

    /**
     * Saves the bitmap into the media store to get a file for the upload. If the store returns no
     * Uri, a toast is shown and nothing is uploaded.
     */
    private void setImagePathToUpload(Bitmap imageBitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        // Store the bitmap in the media library to obtain a file path for the upload
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), imageBitmap, "Title", null);
        if (path == null) {
            Toast.makeText(this, getString(R.string.failedToUploadProfileImage), Toast.LENGTH_SHORT).show();
            return;
        }
        Uri imageUri = Uri.parse(path);
        String imagePath;
        // The DATA column holds the file-system path of the stored image; when the query returns
        // no cursor, the Uri's own path is used instead.
        Cursor cursor = getContentResolver().query(imageUri, null, null, null, null);
        if (cursor == null) imagePath = imageUri.getPath();
        else {
            // Assumes the query found the image just inserted, so the first row is read without
            // checking moveToFirst's result.
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            imagePath = cursor.getString(idx);
            cursor.close();
        }
        uploadImage(imagePath);
    }

    /**
     * Uploads the image file for the current member, giving the call the member id, the file and
     * the name "file". The avatar shows profileImageBitmap only when the status is exactly
     * "Success", which here is case-sensitive, unlike submit; any other status shows the server's
     * "message".
     */
    private void uploadImage(String imagePath) {
        Connection.with(this, "add-member-image.php")
                .performNetworkCallForImage(new ResponseCallback() {
                    @Override
                    public void onSuccess(JsonObject jsonObject) {
                        if (jsonObject.get("status").getAsString().equals("Success")) {
                            Toast.makeText(EditProfileActivity.this, "Profile photo updated successfully",
                                    Toast.LENGTH_SHORT).show();
                            selectProfilePhoto.setImageBitmap(profileImageBitmap);
                        } else {
                            Toast.makeText(EditProfileActivity.this, jsonObject.get("message").getAsString(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        Toast.makeText(EditProfileActivity.this, error,
                                Toast.LENGTH_SHORT).show();
                    }
                }, true, AppPreferences.getMemberId(this), new File(imagePath), "file");
    }

    /**
     * Downloads the university list with a GET request and replaces the spinner's contents in
     * place.
     */
    private void fetchUniversities() {
        Connection.with(this, "http://203.0.113.10/api/universities.php")
                .setMethod(Connection.Method.GET)
                .performNetworkCallForArrayForUniversity(new ArrayResponseCallback() {
                    @Override
                    public void onSuccess(JsonArray jsonArray) {
                        // A profile shown before the first list selected nothing in it.
                        boolean firstList = universities.isEmpty();
                        universities.clear();
                        List<University> temp = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<University>>() {
                        }.getType());
                        universities.addAll(temp);
                        universityArrayAdapter.notifyDataSetChanged();
                        if (firstList && profileUniversityId != null) {
                            optionUniversities.setSelection(getSelectedPositionForUniversity(profileUniversityId));
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        Toast.makeText(EditProfileActivity.this, getString(R.string.failedToFetchUniversities),
                                Toast.LENGTH_SHORT).show();
                    }
                }, true);
    }
}
