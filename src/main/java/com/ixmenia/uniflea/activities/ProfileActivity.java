/*
 * Shows the signed-in member's profile and opens the screens reached from it. On each resume it
 * fetches the profile from the server, loads the avatar and cover images, and sets the username as
 * the collapsing toolbar title. Row taps start other activities; the contacts row and cover-image
 * row use system pickers whose results come back through onActivityResult. A new cover photo goes
 * camera or gallery, then bitmap, then a media-store entry that yields a file path, then a
 * multipart upload, and the main cover view changes only after the server reports success.
 */
package com.ixmenia.uniflea.activities;

import android.Manifest;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.entity.profileresponse.ProfileResponse;
import com.ixmenia.uniflea.network.Connection;
import com.ixmenia.uniflea.network.ResponseCallback;
import com.ixmenia.uniflea.utility.AppPreferences;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class ProfileActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.imageCoverPhoto)
    ImageView coverPhotoImage;
    @BindView(R.id.my_profile)
    CircleImageView myProfile;
    @BindView(R.id.editProfile)
    ImageButton editProfile;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.layoutInviteFriends)
    RelativeLayout layoutInviteFriends;
    @BindView(R.id.layoutContacts)
    RelativeLayout layoutContacts;
    @BindView(R.id.layoutFavourite)
    RelativeLayout layoutFavourite;
    @BindView(R.id.layoutPosted)
    RelativeLayout layoutPosted;
    @BindView(R.id.layoutSettings)
    RelativeLayout layoutSettings;
    @BindView(R.id.layoutHelpAndSupport)
    RelativeLayout layoutHelpAndSupport;
    @BindView(R.id.iconContacts)
    ImageView iconContacts;
    @BindView(R.id.iconFavourite)
    ImageView iconFavourite;
    @BindView(R.id.iconHelpAndSupport)
    ImageView iconHelpAndSupport;
    @BindView(R.id.iconInvite)
    ImageView iconInvite;
    @BindView(R.id.iconPosted)
    ImageView iconPosted;
    @BindView(R.id.iconSettings)
    ImageView iconSettings;
    @BindView(R.id.scroll)
    NestedScrollView scroll;
    @BindView(R.id.textTitlePosted)
    TextView textTitlePosted;
    @BindView(R.id.textTitleFavourite)
    TextView textTitleFavourite;
    @BindView(R.id.textTitleContacts)
    TextView textTitleContacts;
    @BindView(R.id.textTitleInviteFriends)
    TextView textTitleInviteFriends;
    @BindView(R.id.textTitleHelpAndSupport)
    TextView textTitleHelpAndSupport;
    @BindView(R.id.textTitleSettings)
    TextView textTitleSettings;
    @BindView(R.id.layoutEditProfile)
    RelativeLayout layoutEditProfile;
    @BindView(R.id.add_cover)
    ImageView imageviewCover;
    @BindView(R.id.layoutAddCoverImage)
    LinearLayout layoutAddCoverImage;
    /**
     * Request codes tell onActivityResult which picker a result comes from; they must differ from
     * one another and from PICK_CONTACT.
     */
    private static final int CAMERA_PICTURE = 67;
    private static final int GALLERY_PICTURE = 68;
    /**
     * Last profile read from the server; it is replaced on every successful fetch.
     */
    private ProfileResponse profileResponse;
    private static final int PICK_CONTACT = 11;
    /**
     * Last cover image taken or picked. It is shown in the small preview at once and copied into
     * the main cover view once the upload succeeds.
     */
    private Bitmap coverImageBitmap;
    /**
     * Permission request codes are only passed to requestPermissions; after a grant the user has
     * to tap the row again to go on.
     */
    private static final int CONTACT_PERMISSION_REQUEST_CODE = 12;
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 87;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // One listener, this activity, handles every tappable view; onClick tells them apart by
        // view id.
        editProfile.setOnClickListener(this);
        layoutEditProfile.setOnClickListener(this);
        collapsingToolbar.setTitle("");
        layoutPosted.setOnClickListener(this);
        layoutFavourite.setOnClickListener(this);
        layoutInviteFriends.setOnClickListener(this);
        layoutContacts.setOnClickListener(this);
        layoutHelpAndSupport.setOnClickListener(this);
        layoutSettings.setOnClickListener(this);
        layoutAddCoverImage.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The profile is fetched on every resume, so changes made in EditProfileActivity show on
        // return.
        setUpProfile();
    }

    private void setUpProfile() {
        // Asks for the profile by member_id, using the id kept in AppPreferences.
        Connection.with(this, "members.php")
                .addParameter("member_id", AppPreferences.getMemberId(this))
                .performNetworkCall(new ResponseCallback() {
                    @Override
                    public void onSuccess(JsonObject jsonObject) {
                        // Until this first succeeds, profileResponse is null, and the edit-profile
                        // and invite handlers read it (the invite row then passes no code, and
                        // InviteFriendsActivity shows the stored one).
                        profileResponse = new Gson().fromJson(jsonObject.toString(), ProfileResponse.class);
                        Log.d("PROFILE_RESPONSE", profileResponse.toString());
                        // Images load before the title is set; both need profileResponse, which
                        // the line above has just assigned.
                        setUpProfileImageAndCoverPhoto();
                        collapsingToolbar.setTitle(profileResponse.getUsername());
                    }

                    @Override
                    public void onFailure(String error) {
                        Toast.makeText(ProfileActivity.this, error, Toast.LENGTH_SHORT).show();

                    }
                }, true);

    }

    private void setUpProfileImageAndCoverPhoto() {
        // Each image URL has its "localhost/c2c" part replaced with the fixed host, so URLs the
        // server builds for its own host load on the device; URLs without that part are unchanged.
        String profileImage = profileResponse.getImage().replace("localhost/c2c", "203.0.113.10");
        String coverImage = profileResponse.getCover().replace("localhost/c2c", "203.0.113.10");

        // Picasso loads the images off the main thread and sets them into the views when they
        // arrive.
        Picasso.with(this).load(coverImage).into(coverPhotoImage);
        Picasso.with(this).load(profileImage).into(myProfile);
    }

    @Override
    public void onClick(View view) {
        // Each case maps a tapped view id to its screen. The two edit-profile views share one
        // branch.
        switch (view.getId()) {
            case R.id.editProfile:
            case R.id.layoutEditProfile:
                Intent profileInent = new Intent(this, EditProfileActivity.class);
                // Hands the whole profile to the edit screen; this needs ProfileResponse to be
                // Parcelable or Serializable.
                profileInent.putExtra("PROFILE", profileResponse);
                startActivity(profileInent);
                break;
            case R.id.layoutPosted:
                Intent postsIntent = new Intent(this, PostsActivity.class);
                startActivity(postsIntent);
                break;
            case R.id.layoutFavourite:
                Intent favouritesIntent = new Intent(this, FavouritesActivity.class);
                startActivity(favouritesIntent);
                break;
            case R.id.layoutInviteFriends:
                Intent inviteFriendsIntent = new Intent(this, InviteFriendsActivity.class);
                inviteFriendsIntent.putExtra("INVITATION_CODE", profileResponse == null ? null : profileResponse.getInvitation());
                startActivity(inviteFriendsIntent);
                break;
            case R.id.layoutHelpAndSupport:
                // The help and support row is gated on the contacts permission rather than opening
                // directly.
                showDialogBoxToPermissionContact();
                break;
            case R.id.layoutSettings:
                Intent settingsIntent = new Intent(this, SettingsActivity.class);
                startActivity(settingsIntent);
                break;
            case R.id.layoutContacts:
                // Opens the system contact picker; the chosen contact's URI comes back under
                // PICK_CONTACT.
                Intent contactIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(contactIntent, PICK_CONTACT);
                break;
            case R.id.layoutAddCoverImage:
                showDialogBoxForGallaryAndCamera();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The source dialog appears only when camera permission is already granted; otherwise the tap
     * only asks for the permission.
     */
    private void showDialogBoxForGallaryAndCamera() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    CAMERA_PERMISSION_REQUEST_CODE);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.selectSource));
            builder.setMessage(getString(R.string.selectImageSource));
            builder.setNeutralButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton(getString(R.string.camera), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // A capture intent with no output URI returns only a small thumbnail bitmap in
                    // the "data" extra, which the CAMERA_PICTURE case reads.
                    Intent pictureActionIntent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(pictureActionIntent, CAMERA_PICTURE);
                }
            });
            builder.setNegativeButton(getString(R.string.gallary), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Gallery results come back as a content URI in getData, which the
                    // GALLERY_PICTURE case loads as a full bitmap.
                    Intent pictureActionIntent = new Intent(
                            Intent.ACTION_GET_CONTENT, null);
                    pictureActionIntent.setType("image/*");
                    pictureActionIntent.putExtra("return-data", true);
                    startActivityForResult(pictureActionIntent, GALLERY_PICTURE);
                }
            });
            builder.create().show();
        }

    }

    private void showDialogBoxToPermissionContact() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS},
                    CONTACT_PERMISSION_REQUEST_CODE);
        } else {
            // Reached only once READ_CONTACTS is granted.
            Intent helpAndSuportIntent = new Intent(this, HelpAndSupportActivity.class);
            startActivity(helpAndSuportIntent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These defaults are what get logged and passed on if the picked contact yields no rows or
        // no phone number.
        String name = "Test";
        String phone = "123";
        // Results are filtered only by data being non-null, so a picker that closes without
        // returning an Intent does nothing.
        if (data != null) {
            switch (requestCode) {
                case CAMERA_PICTURE:
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        coverImageBitmap = (Bitmap) extras.get("data");
                        imageviewCover.setImageBitmap(coverImageBitmap);
                        setImagePathToUpload(coverImageBitmap);
                    }
                    break;
                case GALLERY_PICTURE:
                    try {
                        Uri uri = data.getData();
                        // This loads the full-size image. On IOException the cover is left as it
                        // was and the upload failure is shown.
                        coverImageBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                        imageviewCover.setImageBitmap(coverImageBitmap);
                        setImagePathToUpload(coverImageBitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(this, getString(R.string.failedToUploadCoverPhoto), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case PICK_CONTACT:
                    Uri contact = data.getData();
                    ContentResolver cr = getContentResolver();
                    // managedQuery hands the cursor's lifecycle to the activity, which is why it
                    // is not closed here. If several rows come back, the last row's name is the
                    // one kept.
                    Cursor c = managedQuery(contact, null, null, null, null);
                    while (c.moveToNext()) {
                        String id = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));

                        name = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                        // HAS_PHONE_NUMBER is read as a string and parsed; a value above zero
                        // means the phone table holds at least one number for this contact id.
                        if (Integer.parseInt(c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {

                            Cursor pCur = cr.query(
                                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                    null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                    new String[]{id}, null);
                            // When a contact has several numbers the last one read wins; this
                            // inner cursor is closed here because nothing else manages it.
                            while (pCur.moveToNext()) {
                                phone = pCur.getString(
                                        pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                            }
                            pCur.close();

                        }
                    }
                    // Only the name is passed to ContactProfileActivity; the phone number is just
                    // logged.
                    Log.d("Contact", name + "-->" + phone);
                    Intent contactIntent = new Intent(this, ContactProfileActivity.class);
                    contactIntent.putExtra("CONTACT_NAME", name);
                    startActivity(contactIntent);
                    Toast.makeText(this, name, Toast.LENGTH_SHORT).show();
                    break;

            }
        }


    }

    /**
     * Upload takes a file path, so the bitmap is first saved to the media store and the new entry
     * is turned back into a path. If insertImage returns null, the upload is skipped.
     */
    private void setImagePathToUpload(Bitmap imageBitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), imageBitmap, "Title", null);
        if (path == null) {
            // The media store could not take the image, so there is no file to upload.
            Toast.makeText(this, getString(R.string.failedToUploadCoverPhoto), Toast.LENGTH_SHORT).show();
            return;
        }
        Uri imageUri = Uri.parse(path);
        // The file path comes from the entry's DATA column. If the query returns no cursor, the
        // URI's own path is used instead, which is not a real file path for a content URI.
        Cursor cursor = getContentResolver().query(imageUri, null, null, null, null);
        String imagePath;
        if (cursor == null) {
            imagePath = imageUri.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            imagePath = cursor.getString(idx);
            cursor.close();
        }

        uploadImage(imagePath);
    }

    private void uploadImage(String imagePath) {
        // The cover is sent as a multipart file under the "cover" field together with the member
        // id; success is judged by the "status" field of the JSON reply, not by the HTTP call
        // alone.
        Connection.with(this, "add-member-cover-image.php")
                .performNetworkCallForImage(new ResponseCallback() {
                    @Override
                    public void onSuccess(JsonObject jsonObject) {
                        if (jsonObject.get("status").getAsString().equals("Success")) {
                            Toast.makeText(ProfileActivity.this, "Cover photo updated successfully", Toast.LENGTH_SHORT).show();
                            // Only now does the main cover view show the new image; a rejected
                            // upload leaves it as it was while the preview keeps the new bitmap.
                            coverPhotoImage.setImageBitmap(coverImageBitmap);
                        } else {
                            Toast.makeText(ProfileActivity.this, jsonObject.get("message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        Toast.makeText(ProfileActivity.this, error, Toast.LENGTH_SHORT).show();

                    }
                }, true, AppPreferences.getMemberId(this), new File(imagePath), "cover");
    }
}
