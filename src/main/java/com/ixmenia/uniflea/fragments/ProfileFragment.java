/*
 * Shows the signed-in user's profile screen and lets the user replace the avatar or the cover
 * picture. setUpProfile fetches the name, avatar and cover from the server each time the fragment
 * resumes, and onClick sends taps on the menu rows to other screens. Tapping the avatar or the
 * cover row checks the camera permission, offers a camera or gallery dialog, and starts an
 * activity for a result under a request code that names the image slot. onActivityResult reads the
 * returned bitmap and passes it to uploadImageForProfile or uploadImage, which Base64-encode it
 * through getEncodedImageString and post it with the stored member id. A successful upload calls
 * setUpProfile again so the new picture appears, and logout clears the stored session values
 * before opening WelcomeActivity.
 */
package com.ixmenia.uniflea.fragments;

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
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.activities.ChangePasswordActivity;
import com.ixmenia.uniflea.activities.ContactProfileActivity;
import com.ixmenia.uniflea.activities.ContactsActivity;
import com.ixmenia.uniflea.activities.DraftActivity;
import com.ixmenia.uniflea.activities.EditProfileActivity;
import com.ixmenia.uniflea.activities.FavouritesActivity;
import com.ixmenia.uniflea.activities.HelpAndSupportActivity;
import com.ixmenia.uniflea.activities.InviteFriendsActivity;
import com.ixmenia.uniflea.activities.PostsActivity;
import com.ixmenia.uniflea.activities.SettingsActivity;
import com.ixmenia.uniflea.activities.WelcomeActivity;
import com.ixmenia.uniflea.entity.profileresponse.ProfileResponse;
import com.ixmenia.uniflea.entity.profileresponse.User;
import com.ixmenia.uniflea.network.Connection;
import com.ixmenia.uniflea.network.ResponseCallback;
import com.ixmenia.uniflea.network.StringResponseCallback;
import com.ixmenia.uniflea.utility.AppPreferences;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileFragment extends Fragment implements View.OnClickListener,
        GoogleApiClient.OnConnectionFailedListener {
    /**
     * Request codes for startActivityForResult and requestPermissions. onActivityResult tells the
     * slots apart only by these values: cover results arrive as 67 or 68 and profile results as 4
     * or 5. The values must therefore stay distinct, or a picked image would go to the wrong
     * upload.
     */
    private static final int PICK_CONTACT = 11;
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 87;
    private static final int CONTACT_PERMISSION_REQUEST_CODE = 12;
    private static final int CAMERA_PICTURE = 67;
    private static final int GALLERY_PICTURE = 68;
    private static final int CAMERA_PICTURE_PROFILE_IMAGE = 4;
    private static final int GALLERY_PICTURE_PROFILE_IMAGE= 5;
    /**
     * All views below are filled in by ButterKnife.bind in onViewCreated and stay null before
     * then, so nothing that touches them may run earlier.
     */
    @BindView(R.id.scroll)
    ScrollView scroll;
    @BindView(R.id.layoutPosted)
    RelativeLayout layoutPosted;
    @BindView(R.id.layoutFavourite)
    RelativeLayout layoutFavourite;
    @BindView(R.id.layoutContacts)
    RelativeLayout layoutContacts;
    @BindView(R.id.layoutInviteFriends)
    RelativeLayout layoutInviteFriends;
    @BindView(R.id.layoutHelpAndSupport)
    RelativeLayout layoutHelpAndSupport;
    @BindView(R.id.layoutSettings)
    RelativeLayout layoutSettings;
    @BindView(R.id.editProfile)
    ImageView editProfile;
    @BindView(R.id.textUserName)
    TextView textUserName;
    @BindView(R.id.textTitlePosted)
    TextView textTitlePosted;
    @BindView(R.id.iconPosted)
    ImageView iconPosted;
    @BindView(R.id.textTitleFavourite)
    TextView textTitleFavourite;
    @BindView(R.id.iconFavourite)
    ImageView iconFavourite;
    @BindView(R.id.textTitleContacts)
    TextView textTitleContacts;
    @BindView(R.id.iconContacts)
    ImageView iconContacts;
    @BindView(R.id.textTitleInviteFriends)
    TextView textTitleInviteFriends;
    @BindView(R.id.iconInvite)
    ImageView iconInvite;
    @BindView(R.id.textTitleHelpAndSupport)
    TextView textTitleHelpAndSupport;
    @BindView(R.id.iconHelpAndSupport)
    ImageView iconHelpAndSupport;
    @BindView(R.id.textTitleSettings)
    TextView textTitleSettings;
    @BindView(R.id.iconSettings)
    ImageView iconSettings;
    @BindView(R.id.add_cover)
    ImageView imageviewCover;
    @BindView(R.id.my_profile)
    CircleImageView myProfile;
    @BindView(R.id.imageCoverPhoto)
    ImageView coverPhotoImage;
    @BindView(R.id.layoutAddCoverImage)
    RelativeLayout layoutAddCoverImage;
    @BindView(R.id.layoutDraft)
    RelativeLayout layoutDraft;
    @BindView(R.id.layoutLogout)
    RelativeLayout layoutLogout;
    @BindView(R.id.layoutChangePassword)
    RelativeLayout layoutChangePassword;
    /**
     * Holds the most recent bitmap returned for either slot, so a profile image also overwrites
     * it.
     */
    private Bitmap coverImageBitmap;
    /**
     * Passed to EditProfileActivity under the "PROFILE" extra when the edit icon is tapped.
     */
    private ProfileResponse profileResponse;
    private GoogleApiClient.ConnectionCallbacks connectionCallbacks;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.profile_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before the listener calls below, which would otherwise hit null
        // fields.
        ButterKnife.bind(this, view);
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        setHasOptionsMenu(true);
        // Every row shares this fragment as its click listener, and onClick dispatches by view id.
        layoutPosted.setOnClickListener(this);
        layoutFavourite.setOnClickListener(this);
        editProfile.setOnClickListener(this);
        layoutInviteFriends.setOnClickListener(this);
        myProfile.setOnClickListener(this);
        layoutContacts.setOnClickListener(this);
        layoutHelpAndSupport.setOnClickListener(this);
        layoutSettings.setOnClickListener(this);
        layoutAddCoverImage.setOnClickListener(this);
        layoutLogout.setOnClickListener(this);
        layoutChangePassword.setOnClickListener(this);
        layoutDraft.setOnClickListener(this);
      } //onViewCreated

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume makes changes made in EditProfileActivity or after an upload
        // show up when the user returns here.
        setUpProfile();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String name = "Test", phone = "123";
        if (data != null) {
            switch (requestCode) {
                case PICK_CONTACT:

                    if (data != null) {
                        Uri contact = data.getData();
                        ContentResolver cr = getActivity().getContentResolver();
                        Cursor c = getActivity().managedQuery(contact, null, null, null, null);
                        // Walks the rows of the picked contact's URI, so the name comes from the
                        // last row. When HAS_PHONE_NUMBER is above 0, a second query on the phone
                        // table, keyed by that contact id, keeps the last number it finds. If no
                        // rows come back, name and phone keep their initial values.
                        while (c.moveToNext()) {
                            String id = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));
                            name = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                            if (Integer.parseInt(c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
                                Cursor pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                                while (pCur.moveToNext()) {
                                    phone = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                }
                            }
                        } //while
                        Log.d("Contact", name + "-->" + phone);
                        // Only the name is sent on, as "CONTACT_NAME". The phone number is only
                        // logged.
                        Intent contactIntent = new Intent(getActivity(), ContactProfileActivity.class);
                        contactIntent.putExtra("CONTACT_NAME", name);
                        startActivity(contactIntent);
                        Toast.makeText(getActivity(), name, Toast.LENGTH_SHORT).show();
                    } //data!=null
                    break;

                case CAMERA_PICTURE:
                    // A capture intent started without an output URI returns a small bitmap in the
                    // "data" extra. That bitmap becomes the new cover.
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        coverImageBitmap = (Bitmap) extras.get("data");
                        uploadImage(coverImageBitmap);
                    }
                    break;

                case GALLERY_PICTURE:
                    Uri uri;
                    try {
                        // The gallery returns a content URI, and getBitmap decodes the full image
                        // from it. An IOException skips the upload and shows the cover-failure
                        // message instead.
                        uri = data.getData();
                        coverImageBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
                        uploadImage(coverImageBitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), getString(R.string.failedToUploadCoverPhoto), Toast.LENGTH_SHORT).show();
                    }
                    break;

                case CAMERA_PICTURE_PROFILE_IMAGE:
                    // Same capture handling as the cover branch, but the bitmap goes to the
                    // profile-image upload. It is still stored in coverImageBitmap.
                    Bundle extrasForProfile = data.getExtras();
                    if (extrasForProfile != null) {
                        coverImageBitmap = (Bitmap) extrasForProfile.get("data");
                        uploadImageForProfile(coverImageBitmap);
                    }
                    break;

                case GALLERY_PICTURE_PROFILE_IMAGE:
                    Uri uriProfile;
                    try {
                        // Gallery path for the avatar. A decode failure shows the profile-image
                        // failure message and nothing is uploaded.
                        uriProfile = data.getData();
                        coverImageBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uriProfile);
                        uploadImageForProfile(coverImageBitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), getString(R.string.failedToUploadProfileImage), Toast.LENGTH_SHORT).show();
                    }
                    break;

                default:
                    break;

            } //switch

        } //data!=null
    }

    /**
     * Encodes the bitmap, then posts it with the stored member id to the profile-image endpoint.
     * The JSON reply decides between a reload and a failure message.
     */
    private void uploadImageForProfile(Bitmap profileImageBitmap) {
        String encodedImage = getEncodedImageString(profileImageBitmap);
        String user_id = AppPreferences.getMemberId(getActivity());
            Connection.with(getActivity(), "upload_user_profile_image.php")
                    .addParameter("user_id", user_id)
                    .addParameter("photo", encodedImage)
                    .performNetworkCall(new ResponseCallback() {
                        @Override
                        public void onSuccess(JsonObject jsonObject) {
                            // The response can arrive after the fragment has left its activity.
                            // getString needs an attached fragment, so nothing is shown in that
                            // case.
                            if (jsonObject != null && getActivity() != null) {
                                // Only a "status" equal to "success", ignoring case, counts as
                                // success. Any other value shows the failure message.
                                if (jsonObject.get("status").getAsString().equalsIgnoreCase("success")) {
                                    Toast.makeText(getActivity(), getString(R.string.profileImageUploaded), Toast.LENGTH_SHORT).show();
                                    // Reloads the profile so the avatar just uploaded replaces the
                                    // old one.
                                    setUpProfile();
                                } else {
                                    Toast.makeText(getActivity(), getString(R.string.failedToUploadProfileImage), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(String error) {
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), getString(R.string.failedToUploadProfileImage), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, true);
    } //upload_user_profile_image

    @Override
    public void onClick(View view) {
        // Most rows open an activity directly. The avatar and cover rows go through the
        // camera-permission dialogs, Help and Support first checks the contacts permission, and
        // Logout asks for confirmation.
        switch (view.getId()) {
            case R.id.layoutPosted:
                Intent postsIntent = new Intent(getActivity(), PostsActivity.class);
                startActivity(postsIntent);
                break;

            case R.id.layoutFavourite:
                Intent favouritesIntent = new Intent(getActivity(), FavouritesActivity.class);
                startActivity(favouritesIntent);
                break;

            case R.id.editProfile:
                Intent profileInent = new Intent(getActivity(), EditProfileActivity.class);
                profileInent.putExtra("PROFILE", profileResponse);
                startActivity(profileInent);
                break;

            case R.id.layoutInviteFriends:
                Intent inviteFriendsIntent = new Intent(getActivity(), InviteFriendsActivity.class);
                startActivity(inviteFriendsIntent);
                break;

            case R.id.my_profile:
                showDialogBoxForGallaryAndCameraForProfile();
                break;

            case R.id.layoutContacts:
                Intent contactIntent = new Intent(getActivity(), ContactsActivity.class);
                startActivity(contactIntent);
                break;

            case R.id.layoutSettings:
                Intent settingsIntent = new Intent(getActivity(), SettingsActivity.class);
                startActivity(settingsIntent);
                break;

            case R.id.layoutLogout:
                onButtonLogoutClicked();
                break;

            case R.id.layoutHelpAndSupport:
                // Help and Support is reached through the contacts-permission check, not opened
                // directly.
                showDialogBoxToPermissionContact();
                break;

            case R.id.layoutAddCoverImage:
                showDialogBoxForGallaryAndCamera();
                break;

            case R.id.layoutChangePassword:
                Intent changePasswordIntent = new Intent(getActivity(), ChangePasswordActivity.class);
                startActivity(changePasswordIntent);
                break;

            case R.id.layoutDraft:
                Intent draftIntent = new Intent(getActivity(), DraftActivity.class);
                startActivity(draftIntent);
                break;

            default:
                break;
        } //switch
    }

    /**
     * Posts the member id to the profile endpoint and takes the reply as a raw string. The "info"
     * object is mapped to User with Gson, and its name and image file names fill the header.
     */
    private void setUpProfile() {
        String user_id = AppPreferences.getMemberId(getActivity());
            Connection.with(getActivity(), "get_updated_profile.php")
                    .addParameter("user_id", user_id)
                    .performNetworkCall(new StringResponseCallback() {
                        @Override
                        public void onSuccess(String responseString) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseString);
                                Log.d("JsonObject", "String jsonObject: " + jsonObject);
                                if (jsonObject != null) {
                                  // get throws a JSONException when "info" is absent. The catch
                                  // below handles that the same way as a body that is not JSON,
                                  // with the generic failure message.
                                  User user = new Gson().fromJson(jsonObject.get("info").toString(), User.class);
                                    if (user != null) {
                                        setUpProfileImageAndCoverPhoto(user);
                                        textUserName.setText(user.getName());
                                    } //if
                                } //if
                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (getActivity() != null) {
                                    Toast.makeText(getActivity(), getString(R.string.failed), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(String error) {
                            if (getActivity() != null) {
                                // Transport failures show the error text supplied by the callback
                                // as it is.
                                Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, true);
    }

    /**
     * Each URL is a fixed uploads path with the file name from User appended. For example, an
     * image value "a.jpg" yields that path ending in "a.jpg". Only the avatar load has an error
     * drawable, R.drawable.noimage; the cover load has none.
     */
    private void setUpProfileImageAndCoverPhoto(User user) {
        String profileImage = "http://203.0.113.10/C2C-Backend/uploads/images/" + user.getImage();
        String coverImage  =  "http://203.0.113.10/C2C-Backend/uploads/images/" + user.getCover();
        Picasso.with(getActivity()).load(coverImage).into(coverPhotoImage);
        Picasso.with(getActivity()).load(profileImage).error(R.drawable.noimage).into(myProfile);
    }

    /**
     * Confirmation dialog for logging out. It is cancelable, so back or a tap outside acts like
     * "No".
     */
    private void onButtonLogoutClicked() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Do you want to Log Out?");
        builder.setCancelable(true);

        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The stored session values are cleared before WelcomeActivity starts, and
                        // the host is finished so back cannot return to this screen. finish() only
                        // schedules the destruction, so getActivity() still works for
                        // clearFacebookDatabase on the next line.
                        clearDatabase();
                        Intent logoutIntent = new Intent(getActivity(), WelcomeActivity.class);
                        startActivity(logoutIntent);
                        getActivity().finish();
                        clearFacebookDatabase();
                   }
                });

        builder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Overwrites the stored member id, name and both image values with empty strings instead of
     * removing them.
     */
    private void clearDatabase(){
        AppPreferences.setMemberId(getActivity(),"");
        AppPreferences.setUserName(getActivity(),"");
        AppPreferences.setUserCoverImage(getActivity(),"");
        AppPreferences.setUserImageUrl(getActivity(),"");
    }

    /**
     * Overwrites the three stored first-name, last-name and email values with empty strings.
     */
    private void clearFacebookDatabase() {
        AppPreferences.setFacebookFirstName(getActivity(),"");
        AppPreferences.setFacebookLastName(getActivity(),"");
        AppPreferences.setFacebookEmail(getActivity(),"");
    }


    /**
     * Without READ_CONTACTS this only asks for the permission, and the user must tap again once it
     * is granted to open HelpAndSupportActivity. Because the request goes through the activity,
     * the answer goes to the activity's onRequestPermissionsResult and not to this fragment.
     */
    private void showDialogBoxToPermissionContact() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_CONTACTS}, CONTACT_PERMISSION_REQUEST_CODE);
        } else {
            Intent helpAndSuportIntent = new Intent(getActivity(), HelpAndSupportActivity.class);
            startActivity(helpAndSuportIntent);
        }
    }

    /**
     * The source dialog appears only once CAMERA is granted, even if the user then picks the
     * gallery. Otherwise the tap only raises the permission request. The positive button is the
     * camera and the negative button is the gallery.
     */
    private void showDialogBoxForGallaryAndCamera() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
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
                           Intent pictureActionIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                           // Started from the fragment, so the result returns to this fragment's
                           // onActivityResult with the cover camera code.
                           startActivityForResult(pictureActionIntent, CAMERA_PICTURE);
                       }
                   }) //ok

                    .setNegativeButton(getString(R.string.gallary), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent pictureActionIntent = new Intent(Intent.ACTION_GET_CONTENT, null);
                            pictureActionIntent.setType("image/*");
                            pictureActionIntent.putExtra("return-data", true);
                            startActivityForResult(pictureActionIntent, GALLERY_PICTURE);
                        }
                    }); //no

            AlertDialog albumDialog = builder.create();
            albumDialog.show();

        } //else
    }

    /**
     * Same dialog as the cover one, except that it uses the profile request codes, so the result
     * is routed to uploadImageForProfile.
     */
    private void showDialogBoxForGallaryAndCameraForProfile() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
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
                            Intent pictureActionIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            startActivityForResult(pictureActionIntent, CAMERA_PICTURE_PROFILE_IMAGE);
                        }
                    }) //ok

                    .setNegativeButton(getString(R.string.gallary), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent pictureActionIntent = new Intent(Intent.ACTION_GET_CONTENT, null);
                            pictureActionIntent.setType("image/*");
                            pictureActionIntent.putExtra("return-data", true);
                            startActivityForResult(pictureActionIntent, GALLERY_PICTURE_PROFILE_IMAGE);
                        }
                    }); //no

            AlertDialog albumDialog = builder.create();
            albumDialog.show();

        } //else
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    /**
     * Compresses the bitmap to JPEG at quality 100 in memory, then Base64-encodes the bytes. For
     * example, a 1000-byte JPEG becomes 1336 Base64 characters, because every 3 bytes become 4
     * characters. Android's encoder wraps lines by default, and the CRLF flag makes it end each
     * line of at most 76 characters with CR LF. The method returns null only if the character
     * conversion throws.
     */
    public String getEncodedImageString(Bitmap capturedImageBitmap) {
                      /**********    encoded image string     ****************/
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        capturedImageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] b = baos.toByteArray();
        String encodedString = null;
        try {
            // Base64 output is plain ASCII, so reading it as UTF-8 keeps every byte as one
            // character.
            encodedString = new String(Base64.encode(b, Base64.CRLF), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encodedString;
    }


    /**
     * Saves the bitmap to the media store, then turns the returned URI into a file path. The path
     * is read from the DATA column of the first row of a query on that URI.
     */
    private void setImagePathToUpload(Bitmap imageBitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        String path = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), imageBitmap, "Title", null);
        Uri imageUri = Uri.parse(path);
        String selectedImagePath = "";
        // Cursor to get image uri to get file path
        Cursor imageCursor = getActivity().getContentResolver().query(imageUri, null, null, null, null);
        // When the query returns no cursor, the URI's own path is used as the result.
        if (imageCursor == null) {
            selectedImagePath = imageUri.getPath();
        } else {
            imageCursor.moveToFirst();
            int idx = imageCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            selectedImagePath = imageCursor.getString(idx);
            imageCursor.close();
        }
    }


    /**
     * Cover counterpart of uploadImageForProfile. It posts the same two parameters, with the
     * member id read at call time, to the cover endpoint.
     */
    private void uploadImage(Bitmap bitmap) {
        String encodedImage = getEncodedImageString(bitmap);
        // upload cover image
            Connection.with(getActivity(), "upload_user_cover_image.php")
                    .addParameter("user_id", AppPreferences.getMemberId(getActivity()))
                    .addParameter("photo", encodedImage)
                    .performNetworkCall(new ResponseCallback() {
                        @Override
                        public void onSuccess(JsonObject jsonObject) {
                            if (jsonObject != null && getActivity() != null) {
                                // Same status rule as the profile upload: a case-insensitive
                                // "success" means success, and anything else shows the
                                // cover-failure message.
                                if (jsonObject.get("status").getAsString().equalsIgnoreCase("success")) {
                                    Toast.makeText(getActivity(), getString(R.string.coverPhotoUploaded), Toast.LENGTH_SHORT).show();
                                    // Reloads the profile so the new cover appears in place of the
                                    // old one.
                                    setUpProfile();

                                } else {
                                    Toast.makeText(getActivity(), getString(R.string.failedToUploadCoverPhoto), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(String error) {
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), getString(R.string.failedToUploadCoverPhoto), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, true);

    } //uploadImage

} //Profile
