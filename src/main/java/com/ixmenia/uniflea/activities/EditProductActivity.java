/*
 * Lets the user edit an existing product passed in as a parcelable intent extra, prefilling the
 * form and listing its existing server images beside a separate list of new bitmaps to add. At
 * send time the form fields, spinners and checkboxes are read again and posted as string
 * parameters to edit_draft_product.php, with a draft flag of 1 or 0 and a location split from a
 * comma-separated label. A successful response returns a product id, and the new bitmaps are then
 * uploaded one at a time as Base64 JPEG strings, each request started from the previous one's
 * success callback. Existing images are deleted on the server one by one before they are dropped
 * from the shared list; new images come from the camera or the gallery through activity results.
 */
package com.ixmenia.uniflea.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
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

import com.crashlytics.android.Crashlytics;
import com.google.gson.JsonObject;
import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.adapter.CreatePostImageAdapter;
import com.ixmenia.uniflea.adapter.EditProductAdapter;
import com.ixmenia.uniflea.entity.exploretab.foryou.PostImages;
import com.ixmenia.uniflea.entity.exploretab.foryou.PostResponse;
import com.ixmenia.uniflea.interfaces.postItemViewDragAndDrop.OnStartDragListener;
import com.ixmenia.uniflea.network.Connection;
import com.ixmenia.uniflea.network.ResponseCallback;
import com.ixmenia.uniflea.utility.AppPreferences;
import com.ixmenia.uniflea.utility.Constants;
import com.ixmenia.uniflea.utility.MoveImageListHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class EditProductActivity extends AppCompatActivity implements View.OnClickListener, EditProductAdapter.OnButtonDeleteClickedListener, CreatePostImageAdapter.OnButtonAddClickedListener {

    /**
     * Request codes that let onActivityResult and the permission request tell the camera, location
     * and gallery flows apart; each value is distinct, so a result cannot match the wrong case.
     */
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 57;
    private static final int CAMERA_PICTURE = 2;
    private static final int LOCATION_REQUEST_CODE = 66;
    private static final int GALLERY_PICTURE = 4;

    @BindView(R.id.addPostImageListView)
    RecyclerView addPostImageListView;
    @BindView(R.id.buttonSaveDraftCreatePost)
    Button buttonSaveDraft;
    @BindView(R.id.editPriceCreatePost)
    TextInputEditText editPrice;
    @BindView(R.id.buttonSubmitCreatePost)
    Button buttonSubmit;
    @BindView(R.id.optionCategoryCreatePost)
    Spinner optionCategory;
    @BindView(R.id.editPostTitleCreatePost)
    TextInputEditText editPostTitle;
    @BindView(R.id.editTagCreatePost)
    TextInputEditText editTag;
    @BindView(R.id.editDescriptionCreatePost)
    TextInputEditText editDescription;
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
    @BindView(R.id.textSelectLocationCreatePost)
    TextView textSelectLocation;
    @BindView(R.id.conditionTransactionLayoutCreatPost)
    LinearLayout conditionTransactionLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.postImageListViewCreatePost)
    RecyclerView postImageListView;
    @BindView(R.id.olderPhotoListLayout)
    CardView olderPhotoListLayout;
    /**
     * Adapter for the new, not yet uploaded bitmaps; it is built over the same postImages list, so
     * every change to that list is followed by notifyDataSetChanged on this adapter.
     */
    private CreatePostImageAdapter createPostImageAdapter;
    /**
     * Non-cancelable loading dialog created when image upload begins and dismissed when the upload
     * chain ends, whether it succeeds or fails.
     */
    private Dialog dialog;
    /**
     * Bitmaps picked from the camera or gallery that are still waiting to be uploaded; the upload
     * chain removes each one as its request succeeds, so the list also tracks how far the upload
     * has got.
     */
    private List<Bitmap> postImages = new ArrayList<>();
    private ItemTouchHelper itemTouchHelper;
    private OnStartDragListener onStartDragListener;
    private EditProductAdapter editProductAdapter;
    /**
     * Images already stored on the server for this product, shared with editProductAdapter and
     * shrunk only after a server delete succeeds.
     */
    private List<PostImages> images = new ArrayList<>();

    @Nullable
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The Intent extra must hold a PostResponse under EDIT_PRODUCT; it is read here and read
        // again by every send method, so it has to stay on the Intent for the life of the
        // activity.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_post);

        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.titleEditProduct));

        textSelectLocation.setOnClickListener(this);
        buttonSaveDraft.setOnClickListener(this);

        PostResponse productResponse = getIntent().getParcelableExtra("EDIT_PRODUCT");
        // The existing images are copied in before checkOlderImageState and setUpImageList run, so
        // the card visibility and the adapter both see the full list from the start.
        images.addAll(productResponse.getImages());

        checkOlderImageState();

        // Maps the stored category id to a spinner position: "1" selects position 1, "2" position
        // 2 and "3" position 3; any other id or null leaves the spinner at its default position 0.
        if (productResponse.getCategoryId() != null){
            if (productResponse.getCategoryId().equals("1")){
                optionPostType.setSelection(1);
            } else if (productResponse.getCategoryId().equals("2")){
                optionPostType.setSelection(2);
            } else if (productResponse.getCategoryId().equals("3")){
                optionPostType.setSelection(3);
            }
        }

        setUpSpinnerListener();

        setValues(productResponse);

        buttonSubmit.setOnClickListener(this);

        // Both adapters are created here, after the lists are filled; onActivityResult and
        // clearScreen call createPostImageAdapter, so it has to exist before any image is picked.
        setUpImageList();
        setUpCreatePostImageAdapter();
    }

    /**
     * Throws an unchecked exception on every call and ignores its View argument, so calling it
     * ends the activity's thread unless something higher up catches the exception.
     */
    public void forceCrash(View view) {

        throw new RuntimeException("This is a crash");
    }

    /**
     * Attaches fixed identity values to crash reports through the static Crashlytics setters; the
     * values do not come from the logged-in member.
     */
    private void logUser() {

        // You can call any combination of these three methods
        Crashlytics.setUserIdentifier("12345");
        Crashlytics.setUserEmail("user@fabric.io");
        Crashlytics.setUserName("Test User");
    }

    /**
     * Shows the pending bitmaps in a horizontal list and attaches an ItemTouchHelper built from
     * MoveImageListHelper so items can be dragged within it.
     */
    private void setUpCreatePostImageAdapter() {
        addPostImageListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        createPostImageAdapter = new CreatePostImageAdapter(this, postImages, this, onStartDragListener);
        addPostImageListView.setAdapter(createPostImageAdapter);
        ItemTouchHelper.Callback callback = new MoveImageListHelper(createPostImageAdapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(addPostImageListView);
    }

    /**
     * Shows the existing server images in a horizontal list; the adapter reports delete taps back
     * through onDeleteButtonClicked(PostImages).
     */
    private void setUpImageList() {
        postImageListView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        editProductAdapter = new EditProductAdapter(this, images,this);
        postImageListView.setAdapter(editProductAdapter);
    }

    /**
     * Fills the form from the stored product; each checkbox or radio button is set only when the
     * matching field equals "Yes" exactly, otherwise it keeps its layout default.
     */
    private void setValues(PostResponse productResponse) {
        editPostTitle.setText(productResponse.getTitle());
        editTag.setText(productResponse.getTag());
        editDescription.setText(productResponse.getDescription());
        editPrice.setText(productResponse.getPrice());
        // The category spinner always starts at position 1, whatever the stored product holds.
        optionCategory.setSelection(1);

        if (productResponse.getPickup().equals("Yes")) {
            checkboxPickup.setChecked(true);
        }

        if (productResponse.getShipping().equals("Yes")) {
            checkboxShipping.setChecked(true);
        }

        if (productResponse.getNew().equals("Yes")) {
            radioButtonNew.setChecked(true);
        }

        if (productResponse.getUsed().equals("Yes")) {
            radioButtonUsed.setChecked(true);
        }
    }

    private void setUpSpinnerListener() {

        optionPostType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                // Position 0 and every position above 1 hide the condition and transaction
                // section; only position 1 shows it. With the mapping in onCreate, a stored
                // category id of "1" therefore shows the section and "2" or "3" hide it.
                if (position == 0) {

                    conditionTransactionLayout.setVisibility(View.GONE);

                }

                if (position == 1) {

                    conditionTransactionLayout.setVisibility(View.VISIBLE);

                } else if (position > 1) {

                    conditionTransactionLayout.setVisibility(View.GONE);

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

                // With no selection the section is hidden, the same as position 0.
                conditionTransactionLayout.setVisibility(View.GONE);

            }
        });

    }

    @Override
    public void onClick(View v) {

        // All three clickable views share this listener and are told apart by view id; any other
        // id does nothing.
        switch (v.getId()) {

            case R.id.buttonSubmitCreatePost:

                onButtonSubmitIsClicked();
                break;

            case R.id.textSelectLocationCreatePost:

                // Opens the location picker; the chosen label comes back in onActivityResult under
                // LOCATION_REQUEST_CODE.
                Intent selectLocationIntent = new Intent(this, SetUpLocationActivity.class);
                startActivityForResult(selectLocationIntent, LOCATION_REQUEST_CODE);
                break;

            case R.id.buttonSaveDraftCreatePost:

                onButtonSaveDraftIsClicked();
                break;

            default:
                break;
        }

    }

    /**
     * A comma in the location label is the only sign that a location was picked; without one the
     * user must confirm saving without a location, and code 2 sends that confirmation to the draft
     * path.
     */
    private void onButtonSaveDraftIsClicked() {

        if (textSelectLocation.getText().toString().contains(",")) {

            onButtonSaveDraftClicked();

        } else {

            showSkipLocationDialog(2);

        }
    }

    /**
     * Saves the edits as a draft (draft flag 1) with a location, without the field checks that
     * submit runs.
     */
    private void onButtonSaveDraftClicked() {

        PostResponse productResponse = getIntent().getParcelableExtra("EDIT_PRODUCT");

        // The label is expected as area,city,state: "A,B,C" gives area A from index 0, city B from
        // index 1 and state C from index 2.
        String[] userLocation = textSelectLocation.getText().toString().split(",");
        Connection.with(this, "edit_draft_product.php")
                .addParameter("member", AppPreferences.getMemberId(this))
                .addParameter("title", editPostTitle.getText().toString())
                .addParameter("tag", editTag.getText().toString())
                .addParameter("description", editDescription.getText().toString())
                .addParameter("price", editPrice.getText().toString())
                .addParameter("new", radioButtonNew.isChecked() ? "1" : "0")
                .addParameter("subcategory", (String) optionCategory.getSelectedItem())
                .addParameter("category", String.valueOf(optionPostType.getSelectedItemPosition()))
                .addParameter("used", radioButtonUsed.isChecked() ? "1" : "0")
                .addParameter("shipping", checkboxShipping.isChecked() ? "1" : "0")
                .addParameter("pickup", checkboxPickup.isChecked() ? "1" : "0")
                .addParameter("city", userLocation[1])
                .addParameter("state", userLocation[2])
                .addParameter("product_id", productResponse.getPostId())
                .addParameter("area", userLocation[0])
                .addParameter("draft", "1")
                .performNetworkCall(new ResponseCallback() {
                    @Override
                    public void onSuccess(JsonObject jsonObject) {
                        // Unlike the other edit callbacks, this one checks for a null body and a
                        // status field before reading it, and it only goes on to the image upload
                        // when the status is Success, compared without regard to case.
                        if (jsonObject != null) {
                            if (jsonObject.has("status") && jsonObject.get("status").getAsString().equalsIgnoreCase("Success")) {
                                // The product id returned by the server, not the one from the
                                // Intent, is the id the images are uploaded against.
                                String productId = jsonObject.get("product_id").getAsString();
                                uploadProductImages(productId);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        Toast.makeText(EditProductActivity.this, "Failed", Toast.LENGTH_SHORT).show();
                    }
                }, true);
    }

    /**
     * Checks run in a fixed order and only the first failure is shown: empty title, category
     * spinner at position 0, post type at position 0, empty price, then empty description. The tag
     * is not checked. Only after all of these pass does the location decide between a direct
     * upload and the confirmation dialog with code 1.
     */
    private void onButtonSubmitIsClicked() {

        if (TextUtils.isEmpty(editPostTitle.getText().toString())) {

            Toast.makeText(this, getString(R.string.enterTitle), Toast.LENGTH_SHORT).show();

        } else if (optionCategory.getSelectedItemPosition() == 0) {

            Toast.makeText(this, getString(R.string.selectCategory), Toast.LENGTH_SHORT).show();

        } else if (optionPostType.getSelectedItemPosition() == 0) {

            Toast.makeText(this, getString(R.string.selectPostType), Toast.LENGTH_SHORT).show();

        } else if (TextUtils.isEmpty(editPrice.getText().toString())) {

            Toast.makeText(this, getString(R.string.enterPrice), Toast.LENGTH_SHORT).show();

        } else if (TextUtils.isEmpty(editDescription.getText().toString())) {

            Toast.makeText(this, getString(R.string.enterDescription), Toast.LENGTH_SHORT).show();

        } else if (textSelectLocation.getText().toString().contains(",")) {

            uploadNewProduct();

        } else {

            showSkipLocationDialog(1);
        }


    }


    /**
     * The dialog cannot be dismissed from outside, so the user must pick Yes or Cancel. Yes runs
     * the publish path for code 1 and the draft path for code 2; any other code only closes the
     * dialog.
     */
    private void showSkipLocationDialog(final int postType) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setMessage(getString(R.string.locationNotSelected));
        builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                switch (postType) {
                    case 1:
                        uploadProductWithoutLocation();
                        break;

                    case 2:
                        saveDraftProductWithoutLocation();
                        break;
                }
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {

                dialogInterface.dismiss();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    /**
     * Publishes the edits (draft flag 0) with empty city, state and area values; it is reached
     * only after the user confirms there is no location.
     */
    private void uploadProductWithoutLocation() {
        PostResponse productResponse = getIntent().getParcelableExtra("EDIT_PRODUCT");
        Connection.with(this, "edit_draft_product.php")
                .addParameter("member", AppPreferences.getMemberId(this))
                .addParameter("title", editPostTitle.getText().toString())
                .addParameter("tag", editTag.getText().toString())
                .addParameter("description", editDescription.getText().toString())
                .addParameter("price", editPrice.getText().toString())
                .addParameter("new", radioButtonNew.isChecked() ? "1" : "0")
                .addParameter("subcategory", (String) optionCategory.getSelectedItem())
                .addParameter("category", String.valueOf(optionPostType.getSelectedItemPosition()))
                .addParameter("used", radioButtonUsed.isChecked() ? "1" : "0")
                .addParameter("shipping", checkboxShipping.isChecked() ? "1" : "0")
                .addParameter("pickup", checkboxPickup.isChecked() ? "1" : "0")
                .addParameter("product_id", productResponse.getPostId())
                .addParameter("city", "")
                .addParameter("state", "")
                .addParameter("area", "")
                .addParameter("draft", "0")
                .performNetworkCall(new ResponseCallback() {
                    @Override
                    public void onSuccess(JsonObject jsonObject) {
                        // The body is read without a null check, and the image upload starts only
                        // when the status is Success, compared without regard to case.
                        if (jsonObject.get("status").getAsString().equalsIgnoreCase("Success")) {

                            String productId = jsonObject.get("product_id").getAsString();
                            uploadProductImages(productId);
                        }
                    }

                    @Override
                    public void onFailure(String error) {

                        Toast.makeText(EditProductActivity.this, "Failed", Toast.LENGTH_SHORT).show();
                    }
                }, true);

    }

    /**
     * Saves a draft without a location; besides the form fields it sends an empty city and no
     * state or area parameter.
     */
    private void saveDraftProductWithoutLocation() {
        PostResponse productResponse = getIntent().getParcelableExtra("EDIT_PRODUCT");
        Connection.with(this, "edit_draft_product.php")
                .addParameter("member", AppPreferences.getMemberId(this))
                .addParameter("title", editPostTitle.getText().toString())
                .addParameter("tag", editTag.getText().toString())
                .addParameter("description", editDescription.getText().toString())
                .addParameter("price", editPrice.getText().toString())
                .addParameter("new", radioButtonNew.isChecked() ? "1" : "0")
                .addParameter("subcategory", (String) optionCategory.getSelectedItem())
                .addParameter("category", String.valueOf(optionPostType.getSelectedItemPosition()))
                .addParameter("used", radioButtonUsed.isChecked() ? "1" : "0")
                .addParameter("shipping", checkboxShipping.isChecked() ? "1" : "0")
                .addParameter("pickup", checkboxPickup.isChecked() ? "1" : "0")
                .addParameter("draft", "1")
                .addParameter("product_id", productResponse.getPostId())
                .addParameter("city", "")
                .performNetworkCall(new ResponseCallback() {
                    @Override
                    public void onSuccess(JsonObject jsonObject) {
                        if (jsonObject.get("status").getAsString().equalsIgnoreCase("Success")) {

                            String productId = jsonObject.get("product_id").getAsString();
                            uploadProductImages(productId);
                        }
                    }

                    @Override
                    public void onFailure(String error) {

                        Toast.makeText(EditProductActivity.this, "Failed", Toast.LENGTH_SHORT).show();
                    }
                }, true);
    }


    /**
     * Publishes the edits (draft flag 0) with the location label split into area, city and state,
     * reached only after every field check in onButtonSubmitIsClicked has passed.
     */
    private void uploadNewProduct() {
        PostResponse productResponse = getIntent().getParcelableExtra("EDIT_PRODUCT");
        String[] userLocation = textSelectLocation.getText().toString().split(",");
        // Every value is read into a local before the request is built, so the request carries the
        // form as it stood when submit was tapped.
        String product_id = productResponse.getPostId();
        String member=AppPreferences.getMemberId(this);
        String title=editPostTitle.getText().toString();
        String tag=editTag.getText().toString();
        String description=editDescription.getText().toString();
        String price=editPrice.getText().toString();
        String subcategory= (String) optionCategory.getSelectedItem();
        // The post type is sent as the spinner's position, as a string, and the category spinner's
        // selected item is cast to String, so that spinner must hold String items.
        String category= String.valueOf(optionPostType.getSelectedItemPosition());
        String city=userLocation[1];
        String state=userLocation[2];
        String area=userLocation[0];

        Connection.with(this, "edit_draft_product.php")
                .addParameter("product_id", product_id)
                .addParameter("member",member)
                .addParameter("title", title)
                .addParameter("tag", tag)
                .addParameter("description", description)
                .addParameter("price", price)
                .addParameter("new", radioButtonNew.isChecked() ? "1" : "0")
                .addParameter("subcategory", subcategory)
                .addParameter("category", category)
                .addParameter("used", radioButtonUsed.isChecked() ? "1" : "0")
                .addParameter("shipping", checkboxShipping.isChecked() ? "1" : "0")
                .addParameter("pickup", checkboxPickup.isChecked() ? "1" : "0")
                .addParameter("city", city)
                .addParameter("state", state)
                .addParameter("area", area)
                .addParameter("draft", "0")
                .performNetworkCall(new ResponseCallback() {
                    @Override
                    public void onSuccess(JsonObject jsonObject) {
                        if (jsonObject.get("status").getAsString().equalsIgnoreCase("Success")) {

                            String productId = jsonObject.get("product_id").getAsString();
                            uploadProductImages(productId);
                        }
                    }

                    @Override
                    public void onFailure(String error) {

                        Toast.makeText(EditProductActivity.this, "Failed", Toast.LENGTH_SHORT).show();
                    }
                }, true);

    }

    /**
     * With no new bitmaps the edit is already complete: the form is cleared and the activity
     * finishes at once. Otherwise a loading dialog blocks input while the chain uploads postImages
     * starting from index 0.
     */
    private void uploadProductImages(String productId) {

        if (postImages.size() != 0) {

            dialog = new Dialog(this);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.custom_loading_layout);
            dialog.show();

            uploadProductImage(postImages.get(0), productId);


        } else {

            Toast.makeText(EditProductActivity.this, getString(R.string.productSaved), Toast.LENGTH_SHORT).show();
            clearScreen();
            finish();

        }
    }


    /**
     * Uploads one bitmap and, on success, removes that exact instance and goes on with whatever is
     * now at index 0. With three pending images this makes three requests in list order, and the
     * list is empty when the success message shows.
     */
    private void uploadProductImage(final Bitmap bitmap, final String productId) {

        String encodedImage = getEncodedImageString(bitmap);

        Connection.with(this, "upload_product_images_android.php")
                .addParameter("productId", productId)
                .addParameter("photo", encodedImage)
                .performNetworkCall(new ResponseCallback() {
                    @Override
                    public void onSuccess(JsonObject jsonObject) {

                        // Removing the bitmap before checking the size is what moves the chain
                        // forward; without this line the same image would be sent again forever.
                        postImages.remove(bitmap);

                        if (postImages.size() != 0) {

                            uploadProductImage(postImages.get(0), productId);

                        } else {

                            if (dialog != null) {
                                dialog.dismiss();

                            }
                            Toast.makeText(EditProductActivity.this, getString(R.string.productAndImagesUploded), Toast.LENGTH_SHORT).show();
                            // The activity finishes before clearScreen runs, so the form is reset
                            // on an activity that is already closing.
                            finish();
                            clearScreen();
                        }
                    }

                    @Override
                    public void onFailure(String error) {

                        // A failure stops the chain: the dialog closes and the images not yet sent
                        // stay in postImages, in order.
                        if (dialog != null) {

                            dialog.dismiss();
                        }
                        Toast.makeText(EditProductActivity.this, getString(R.string.failed), Toast.LENGTH_SHORT).show();


                    }
                }, false);

    }

    /**
     * Resets the text fields and both spinners and drops the pending bitmaps. Checkboxes, radio
     * buttons, the location label and the existing image list are left as they are.
     */
    private void clearScreen() {

        editPostTitle.setText("");
        editTag.setText("");
        editDescription.setText("");
        editPrice.setText("");
        optionCategory.setSelection(0);
        optionPostType.setSelection(0);
        postImages.clear();
        createPostImageAdapter.notifyDataSetChanged();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The toolbar's up arrow closes the activity, and the call still goes on to the
            // superclass handler.
            case android.R.id.home:

                finish();
                break;

            default:

                break;

        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Compresses the bitmap to JPEG at quality 100 and Base64-encodes the bytes with the CRLF
     * flag, so the encoded lines end in a CR LF pair. UTF-8 is a standard charset on every Java
     * platform, so the catch only satisfies the checked exception; if it ran, the method would
     * return null.
     */
    public String getEncodedImageString(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] imageBytes = baos.toByteArray();
        String encodedString = null;
        try {
            encodedString = new String(Base64.encode(imageBytes, Base64.CRLF), "UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encodedString;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result without an Intent is ignored. For the camera and the gallery the result
        // code is not checked, only whether data is present.
        if (data != null) {
            switch (requestCode) {

                case CAMERA_PICTURE:

                    Bundle extras = data.getExtras();
                    if (extras != null) {

                        // With no output location given, the camera app returns its picture as a
                        // small bitmap under the data extra, and that bitmap is what gets added
                        // for upload.
                        Bitmap imageBitmap = (Bitmap) extras.get("data");
                        postImages.add(imageBitmap);
                        createPostImageAdapter.notifyDataSetChanged();
                    }

                    break;

                case LOCATION_REQUEST_CODE:

                    // Only the picker's own result code is accepted; the label it returns is later
                    // split on commas by the send methods.
                    if (resultCode == Constants.LOCATION_RESULT_CODE) {

                        String locationData = data.getStringExtra("getLocationFlag");

                        if (locationData != null) {

                            textSelectLocation.setText(locationData);
                        }

                    }

                    break;

                case GALLERY_PICTURE:
                    Uri uri = null;
                    try {
                        uri = data.getData();
                        // Decodes the chosen gallery image at full size; if decoding fails with an
                        // IOException, nothing is added.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);

                        postImages.add(bitmap);
                        createPostImageAdapter.notifyDataSetChanged();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                    break;
            }
        }


    }


    /**
     * When camera permission is missing, this call only asks for it and shows no chooser; the
     * chooser appears on a later call once permission is granted. Both the camera and the gallery
     * options are behind the camera permission.
     */
    private void showDialogBoxForGallaryAndCamera() {

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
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

                    Intent pictureActionIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(pictureActionIntent, CAMERA_PICTURE);
                }
            });
            builder.setNegativeButton(getString(R.string.gallary), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    Intent pictureActionIntent = new Intent(
                            Intent.ACTION_GET_CONTENT,
                            null);
                    pictureActionIntent.setType("image/*");
                    pictureActionIntent.putExtra("return-data", true);
                    startActivityForResult(pictureActionIntent, GALLERY_PICTURE);

                }
            });

            AlertDialog alertDialog = builder.create();
            alertDialog.show();

        }

    }

    /**
     * Called by CreatePostImageAdapter when its add button is tapped, and routes into the
     * permission check and source chooser.
     */
    @Override
    public void onButtonAddClicked() {

        showDialogBoxForGallaryAndCamera();
    }

    /**
     * New bitmaps exist only on the device, so deleting one just drops it from postImages and
     * refreshes the list, with no server call.
     */
    @Override
    public void onDeleteButtonClicked(Bitmap bitmap) {

        if (bitmap != null) {
            postImages.remove(bitmap);
            createPostImageAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Existing images are deleted on the server first, by image id and the product's post id; the
     * local list changes only after a Success status, so a failed delete leaves the image shown.
     */
    @Override
    public void onDeleteButtonClicked(final PostImages image) {
        final PostResponse productResponse = getIntent().getParcelableExtra("EDIT_PRODUCT");

        if (image!=null){
            Connection.with(this,"delete_post_image.php")
                    .addParameter("image_id",image.getId())
                    .addParameter("post_id",productResponse.getPostId())
                    .performNetworkCall(new ResponseCallback() {
                        @Override
                        public void onSuccess(JsonObject jsonObject) {
                            if (jsonObject.get("status").getAsString().equalsIgnoreCase("Success"))
                            {
                                Toast.makeText(EditProductActivity.this, getString(R.string.imageDeleted), Toast.LENGTH_SHORT).show();
                                images.remove(image);
                                // Runs after removal so the card is hidden as soon as the last
                                // existing image is deleted.
                                checkOlderImageState();
                                editProductAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFailure(String error) {

                            Toast.makeText(EditProductActivity.this, getString(R.string.failedToDeletePhoto), Toast.LENGTH_SHORT).show();
                        }
                    },true);
        }
    }

    /**
     * The card for existing photos is shown only while at least one remains; called at startup and
     * after each successful delete.
     */
    private void checkOlderImageState(){
        if (images.size()==0){
            olderPhotoListLayout.setVisibility(View.GONE);
        } else
            olderPhotoListLayout.setVisibility(View.VISIBLE);
    }
}
