/*
 * Lets a member compose a listing and send it to the server. A listing has a title, tag, category,
 * post type, price, description, condition, delivery options, a location for some types, and one
 * or more photos. Photos come from the camera or a content picker through startActivityForResult
 * and collect in postImages, which the horizontal RecyclerView adapter displays. On submit the
 * form is checked field by field, and the post-type spinner picks one of three endpoints. That
 * endpoint's success reply returns an id, and the photos are then uploaded one request at a time,
 * each removed from the list as it succeeds, until the empty list ends the activity.
 */
package com.ixmenia.uniflea.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.adapter.CreatePostImageAdapter;
import com.ixmenia.uniflea.network.Connection;
import com.ixmenia.uniflea.network.ResponseCallback;
import com.ixmenia.uniflea.network.StringResponseCallback;
import com.ixmenia.uniflea.utility.AppPreferences;
import com.ixmenia.uniflea.utility.Constants;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own click listener for the submit button and the location text, and as the image
 * adapter's listener for its add and delete buttons.
 */
public class CreatePostActivity extends AppCompatActivity implements CreatePostImageAdapter.OnButtonAddClickedListener, View.OnClickListener{

    /**
     * The camera permission code is passed only to requestPermissions; the other three codes tag
     * startActivityForResult calls so onActivityResult can tell camera, gallery and location
     * results apart.
     */
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 57;
    private static final int CAMERA_PICTURE = 2;
    private static final int GALLERY_PICTURE = 4;
    private static final int LOCATION_REQUEST_CODE = 66;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.editPostTitleCreatePost)
    TextInputEditText editPostTitle;

    @BindView(R.id.editTagCreatePost)
    TextInputEditText editTag;

    @BindView(R.id.optionCategoryCreatePost)
    Spinner optionCategory;

    @BindView(R.id.editPriceCreatePost)
    TextInputEditText editPrice;

    @BindView(R.id.editDescriptionCreatePost)
    TextInputEditText editDescription;

    @BindView(R.id.postImageListViewCreatePost)
    RecyclerView postImageListView;

    @BindView(R.id.optionPostTypeCreatePost)
    Spinner optionPostType;

    @BindView(R.id.radioButtonNewCreatePost)
    RadioButton radioButtonNew;

    @BindView(R.id.radioButtonUsedCreatePost)
    RadioButton radioButtonUsed;

    @BindView(R.id.checkboxShippingCreatePost)
    AppCompatCheckBox checkboxShipping;

    @BindView(R.id.checkboxPickupCreatePost)
    AppCompatCheckBox checkboxPickup;

    @BindView(R.id.buttonSubmitCreatePost)
    Button buttonSubmit;

    /**
     * Shown only while the post-type spinner is at position 1; see setUpSpinnerListener.
     */
    @BindView(R.id.conditionTransactionLayoutCreatPost)
    LinearLayout conditionTransactionLayout;

    /**
     * Holds the location string returned by SetUpLocationActivity; service and event uploads split
     * this same text into area, city and state.
     */
    @BindView(R.id.textSelectLocationCreatePost)
    TextView textSelectLocation;

    /**
     * The same list is given to the adapter for display and consumed from the front by the image
     * upload chain; it must hold at least one bitmap before uploadProductImages runs, which submit
     * validation ensures.
     */
    private List<Bitmap> postImages = new ArrayList<>();
    private CreatePostImageAdapter createPostImageAdapter;
    /**
     * Created fresh for each image upload run and dismissed on the last success or on the first
     * failure.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_post);
        // Must follow setContentView and come before any use of the bound fields, since it is what
        // fills them; the toolbar call below would otherwise get null.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.createPost);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setUpSpinnerListener();
        setUpImageList();
        buttonSubmit.setOnClickListener(this);
        textSelectLocation.setOnClickListener(this);
    }

    /**
     * Position 1 is the only one that shows the condition and delivery section; 0, anything above
     * 1, and a cleared selection all hide it. Submit maps 1 to product, 2 to service and 3 to
     * event.
     */
    private void setUpSpinnerListener() {
        optionPostType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if(position==0){
                    conditionTransactionLayout.setVisibility(View.GONE);
                }
                else if(position==1){
                    conditionTransactionLayout.setVisibility(View.VISIBLE);
                }
                else if (position>1){
                    conditionTransactionLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                conditionTransactionLayout.setVisibility(View.GONE);
            }
        });
    }

    private void setUpImageList(){
        postImageListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter gets this activity as both context and listener, plus the postImages list
        // itself; later list changes appear on screen only after notifyDataSetChanged.
        createPostImageAdapter = new CreatePostImageAdapter(this, postImages, this, null);
        postImageListView.setAdapter(createPostImageAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar up arrow is handled: it closes the activity, and the event still goes
        // on to the superclass.
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDeleteButtonClicked(Bitmap bitmap) {

        // A null bitmap is ignored; otherwise the bitmap is dropped from the list and the strip is
        // redrawn.
        if(bitmap != null){
            postImages.remove(bitmap);
            createPostImageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onButtonAddClicked() {
        showDialogBoxForGallaryAndCamera();
    }


    /**
     * When camera permission is not yet granted, this tap only requests it and shows no dialog.
     * Once granted, the dialog offers camera as the positive button, gallery as the negative one
     * and cancel as the neutral one.
     */
    private void showDialogBoxForGallaryAndCamera() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    CAMERA_PERMISSION_REQUEST_CODE);
        }
        else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.selectSource));
            builder.setMessage(getString(R.string.selectImageSource));
            builder.setNeutralButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.setPositiveButton(getString(R.string.camera), new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                    // With no output URI supplied, the camera app returns a small bitmap in the
                    // "data" extra, which onActivityResult reads.
                    Intent pictureActionIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(pictureActionIntent, CAMERA_PICTURE);
                }
            });

            builder.setNegativeButton(getString(R.string.gallary), new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                    Intent pictureActionIntent = new Intent(
                            Intent.ACTION_GET_CONTENT,
                            null);
                    // Restricts the picker to images; the chosen item comes back as a URI in
                    // getData.
                    pictureActionIntent.setType("image/*");
                    pictureActionIntent.putExtra("return-data", true);
                    startActivityForResult(pictureActionIntent,
                            GALLERY_PICTURE);
                }
            });

            builder.create().show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null Intent is ignored for every request code. Only the location branch also checks
        // resultCode; the image branches act whenever data is present.
        if(data!=null){

            switch (requestCode) {
                case LOCATION_REQUEST_CODE:
                    if(resultCode==Constants.LOCATION_RESULT_CODE){
                        // The location text arrives under the "getLocationFlag" extra; a missing
                        // extra leaves the current text unchanged.
                        String locationData = data.getStringExtra("getLocationFlag");
                        if(locationData!=null){
                            textSelectLocation.setText(locationData);
                        }
                    }
                    break;
                case CAMERA_PICTURE:
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        Bitmap imageBitmap = (Bitmap) extras.get("data");
                        postImages.add(imageBitmap);
                        createPostImageAdapter.notifyDataSetChanged();
                    }
                    break;
                case GALLERY_PICTURE:
                    try {
                        Uri uri = data.getData();
                        // Decodes the full image behind the URI. On IOException the trace is
                        // printed and the list stays as it was.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                        postImages.add(bitmap);
                        createPostImageAdapter.notifyDataSetChanged();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;

            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.buttonSubmitCreatePost:
                onButtonSubmitIsClicked();
                break;
            case R.id.textSelectLocationCreatePost:
                Intent selectLocationIntent = new Intent(this, SetUpLocationActivity.class);
                // The reply is handled under LOCATION_REQUEST_CODE in onActivityResult.
                startActivityForResult(selectLocationIntent, LOCATION_REQUEST_CODE);
                break;
        }
    }

    /**
     * Checks the fields in a fixed order and toasts only the first problem, so an empty title
     * hides every later error. Position 0 of either spinner counts as no choice, and price is only
     * checked for being non-empty. Service and event posts also need location text containing a
     * comma, while product posts ignore location. A post-type position above 3 sends nothing.
     */
    private void onButtonSubmitIsClicked() {
        if (TextUtils.isEmpty(editPostTitle.getText().toString())){
            Toast.makeText(this, getString(R.string.enterTitle), Toast.LENGTH_SHORT).show();
        }
        else if (TextUtils.isEmpty(editTag.getText().toString())){
            Toast.makeText(this, getString(R.string.enterTag), Toast.LENGTH_SHORT).show();
        }
        else if (optionCategory.getSelectedItemPosition()==0){
            Toast.makeText(this, getString(R.string.selectCategory), Toast.LENGTH_SHORT).show();
        }
        else if (optionPostType.getSelectedItemPosition()==0){
            Toast.makeText(this, getString(R.string.selectPostType), Toast.LENGTH_SHORT).show();
        }
        else if (TextUtils.isEmpty(editPrice.getText().toString())){
            Toast.makeText(this, getString(R.string.enterPrice), Toast.LENGTH_SHORT).show();
        }
        else if (TextUtils.isEmpty(editDescription.getText().toString())){
            Toast.makeText(this, getString(R.string.enterDescription), Toast.LENGTH_SHORT).show();
        }
        else if (postImages.size()==0){
            Toast.makeText(this, getText(R.string.selectImagesForProduct), Toast.LENGTH_SHORT).show();
        }
        else {
            switch (optionPostType.getSelectedItemPosition()){
                case 1:
                    uploadProduct();
                    break;
                case 2:
                    // A comma marks a location that was actually chosen; the upload methods then
                    // read three comma-separated parts from it.
                    if(textSelectLocation.getText().toString().contains(",")){
                        uploadService();
                    }else {
                        Toast.makeText(this, getString(R.string.selectValidLocation), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 3:
                    if(textSelectLocation.getText().toString().contains(",")){
                        uploadEvent();
                    }else {
                        Toast.makeText(this, getString(R.string.selectValidLocation), Toast.LENGTH_SHORT).show();
                    }
                    break;

            }
        }
    }

    private void uploadEvent() {
        // For example, "Area,City,State" splits to [Area, City, State], which is sent as
        // area=Area, city=City and state=State.
        String[] userLocation = textSelectLocation.getText().toString().split(",");
        // Sends the form with the category fixed at "3". The subcategory is the selected category
        // item cast to String, so the spinner must hold strings. Each flag is sent as "1" or "0",
        // with new and used taken separately from their radio buttons.
        Connection.with(this, "add-event.php")
                .addParameter("member", AppPreferences.getMemberId(this))
                .addParameter("title", editPostTitle.getText().toString())
                .addParameter("tag", editTag.getText().toString())
                .addParameter("price", editPrice.getText().toString())
                .addParameter("new", radioButtonNew.isChecked()?"1":"0")
                .addParameter("category", "3")
                .addParameter("subcategory", (String)optionCategory.getSelectedItem())
                .addParameter("used",radioButtonUsed.isChecked()?"1":"0")
                .addParameter("description", editDescription.getText().toString())
                .addParameter("shipping",(checkboxShipping.isChecked())?"1":"0")
                .addParameter("pickup", checkboxPickup.isChecked()?"1":"0")
                .addParameter("city", userLocation[1])
                .addParameter("state", userLocation[2])
                .addParameter("area", userLocation[0])
                .performNetworkCall(new ResponseCallback() {
                    @Override
                    public void onSuccess(JsonObject jsonObject) {
                        // Only a "Success" status leads to the image uploads, using the id under
                        // "event_id"; any other status shows nothing, while a transport failure
                        // toasts "Failed".
                        if (jsonObject.get("status").getAsString().equals("Success")){
                            String eventId = jsonObject.get("event_id").getAsString();
                            uploadProductImages(eventId);
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        Toast.makeText(CreatePostActivity.this, "Failed", Toast.LENGTH_SHORT).show();
                    }
                }, true);
    }

    /**
     * Same request as uploadEvent, sent to the service endpoint with category "2", and the reply's
     * id read from "service_id".
     */
    private void uploadService() {
        String[] userLocation = textSelectLocation.getText().toString().split(",");
        Connection.with(this, "add-service.php")
                .addParameter("member", AppPreferences.getMemberId(this))
                .addParameter("title", editPostTitle.getText().toString())
                .addParameter("tag", editTag.getText().toString())
                .addParameter("price", editPrice.getText().toString())
                .addParameter("new", radioButtonNew.isChecked()?"1":"0")
                .addParameter("subcategory", (String)optionCategory.getSelectedItem())
                .addParameter("category", "2")
                .addParameter("used",radioButtonUsed.isChecked()?"1":"0")
                .addParameter("description", editDescription.getText().toString())
                .addParameter("shipping",(checkboxShipping.isChecked())?"1":"0")
                .addParameter("pickup", checkboxPickup.isChecked()?"1":"0")
                .addParameter("city", userLocation[1])
                .addParameter("state", userLocation[2])
                .addParameter("area", userLocation[0])
                .performNetworkCall(new ResponseCallback() {
                            @Override
                            public void onSuccess(JsonObject jsonObject) {
                                if (jsonObject.get("status").getAsString().equals("Success")){
                                    String serviceId = jsonObject.get("service_id").getAsString();
                                    uploadProductImages(serviceId);
                                }
                            }

                            @Override
                            public void onFailure(String error) {
                                Toast.makeText(CreatePostActivity.this, "Failed", Toast.LENGTH_SHORT).show();
                            }
                        },
                        true);
    }

    /**
     * Product posts send category "1" and empty strings for city, state and area, so no location
     * is needed; the id comes back under "product_id".
     */
    private void uploadProduct(){
        Connection.with(this, "add-product.php")
                .addParameter("member", AppPreferences.getMemberId(this))
                .addParameter("title", editPostTitle.getText().toString())
                .addParameter("tag", editTag.getText().toString())
                .addParameter("price", editPrice.getText().toString())
                .addParameter("new", radioButtonNew.isChecked()?"1":"0")
                .addParameter("subcategory", (String)optionCategory.getSelectedItem())
                .addParameter("category", "1")
                .addParameter("used",radioButtonUsed.isChecked()?"1":"0")
                .addParameter("description", editDescription.getText().toString())
                .addParameter("shipping",(checkboxShipping.isChecked())?"1":"0")
                .addParameter("pickup", checkboxPickup.isChecked()?"1":"0")
                .addParameter("city", "")
                .addParameter("state", "")
                .addParameter("area", "")
                .performNetworkCall(new ResponseCallback() {
                            @Override
                            public void onSuccess(JsonObject jsonObject) {
                                if (jsonObject.get("status").getAsString().equals("Success")){
                                    String productId = jsonObject.get("product_id").getAsString();
                                    uploadProductImages(productId);
                                }
                            }

                            @Override
                            public void onFailure(String error) {
                                Toast.makeText(CreatePostActivity.this, "Failed", Toast.LENGTH_SHORT).show();
                            }
                        },
                        true);
    }

    /**
     * Shows a non-cancelable progress dialog and starts the chain with the first image. The id is
     * whichever key the create call returned, so event and service images go through this same
     * product-image endpoint.
     */
    private void uploadProductImages(final String productId) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.show();
        uploadProductImage(postImages.get(0), productId);
    }

    /**
     * Encodes one bitmap and posts it with the id. The next upload starts only from this success
     * callback, so requests never overlap and follow list order. For example, three images give
     * three requests while the list shrinks 3, 2, 1, 0; then the dialog closes, a toast confirms,
     * and the activity finishes.
     */
    private void uploadProductImage(final Bitmap bitmap, final String productId) {
        String encodedImage = getEncodedImageString(bitmap);
        Connection.with(this, "upload_product_images_android.php")
                .addParameter("productId", productId)
                .addParameter("photo", encodedImage)
                .performNetworkCall(new StringResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // Removing the sent bitmap is what moves the chain forward; the next call
                        // again takes index 0.
                        postImages.remove(bitmap);
                        if (postImages.size()!=0){
                            uploadProductImage(postImages.get(0),productId);
                        }
                        else if (postImages.size()==0){
                            if(progressDialog!=null){
                                progressDialog.dismiss();
                            }
                            Toast.makeText(CreatePostActivity.this, getString(R.string.productAndImagesUploded), Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        // A failure stops the chain. Images already sent are gone from the list
                        // and the rest remain, so a later submit starts over with a new create
                        // request followed by only the images still listed.
                        if(progressDialog!=null){
                            progressDialog.dismiss();
                        }
                        Toast.makeText(CreatePostActivity.this, "Failed", Toast.LENGTH_SHORT).show();
                    }
                }, false);
    }

    /**
     * Compresses to JPEG at quality 100 and Base64-encodes the bytes. The CRLF flag ends each
     * wrapped line with \r\n, and Android's encoder wraps every 76 characters unless NO_WRAP is
     * set. Base64 output is ASCII and UTF-8 is always supported, so the catch does not fire and
     * null is not returned in practice.
     */
    public String getEncodedImageString(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bytes = baos.toByteArray();
        String encodedString = null;
        try {
            encodedString = new String(Base64.encode(bytes, Base64.CRLF), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encodedString;
    }

    /**
     * Queries the content resolver for the URI. A null cursor falls back to the URI's own path;
     * otherwise it moves to the first row and returns that row's DATA column.
     */
    private String getRealPathFromURIPath(Uri contentURI) {
        Cursor cursor = getContentResolver().query(contentURI, null, null, null, null);
        if (cursor == null) {
            return contentURI.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            return cursor.getString(idx);
        }
    }
}
