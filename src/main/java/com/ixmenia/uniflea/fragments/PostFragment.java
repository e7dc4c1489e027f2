/*
 * Builds a form for listing a product. Categories come from get_category.php into the post-type
 * spinner, and each choice fills the subcategory spinner with that category's subcategories.
 * Photos (camera or gallery), an optional voice recording and a location from
 * SetUpLocationActivity are gathered through activity results. Submit validates the fields and
 * Save Draft skips validation; both post the form to add_product.php. On a "Success" reply the
 * images are uploaded one at a time by draining postImages from the front, then the recording is
 * sent, and the form is cleared. The spinner listeners set sid and category_id, which every
 * add_product.php call sends.
 */
package com.ixmenia.uniflea.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cafe.adriel.androidaudiorecorder.AndroidAudioRecorder;
import cafe.adriel.androidaudiorecorder.model.AudioChannel;
import cafe.adriel.androidaudiorecorder.model.AudioSampleRate;
import cafe.adriel.androidaudiorecorder.model.AudioSource;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.activities.SetUpLocationActivity;
import com.ixmenia.uniflea.adapter.CreatePostImageAdapter;
import com.ixmenia.uniflea.entity.dynamicPostResponse.CategoryPost;
import com.ixmenia.uniflea.entity.dynamicPostResponse.SubCategoryPost;
import com.ixmenia.uniflea.entity.exploretab.foryou.PostResponse;
import com.ixmenia.uniflea.interfaces.postItemViewDragAndDrop.OnStartDragListener;
import com.ixmenia.uniflea.network.Connection;
import com.ixmenia.uniflea.network.ResponseCallback;
import com.ixmenia.uniflea.network.StringResponseCallback;
import com.ixmenia.uniflea.utility.AppPreferences;
import com.ixmenia.uniflea.utility.Constants;
import com.ixmenia.uniflea.utility.MoveImageListHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import static android.content.ContentValues.TAG;

public class PostFragment extends Fragment implements CreatePostImageAdapter.OnButtonAddClickedListener, View.OnClickListener {

    private static final int PICK_IMAGE = 1;
    /**
     * Request codes that onActivityResult uses to tell a camera capture from a gallery pick.
     */
    private static final int CAMERA_PICTURE = 2;
    private static final int GALLERY_PICTURE = 4;
    Unbinder unbinder;
    @BindView(R.id.postImageListView)
    RecyclerView postImageListView;
    @BindView(R.id.optionCategory)
    Spinner optionCategory;
    @BindView(R.id.optionPostType)
    Spinner optionPostType;
    @BindView(R.id.editPostTitle)
    TextInputEditText editPostTitle;

    /**
     * Hold the ids of the current subcategory and category selections; they stay null until a
     * spinner listener runs.
     */
    String sid,category_id;
    @BindView(R.id.radioButtonNew)
    RadioButton radioButtonNew;
    @BindView(R.id.radioButtonUsed)
    RadioButton radioButtonUsed;

    @BindView(R.id.editDescription)
    TextInputEditText editDescription;
    @BindView(R.id.editTag)
    TextInputEditText editTag;
    @BindView(R.id.editPrice)
    TextInputEditText editPrice;
    @BindView(R.id.checkboxPickup)
    RadioButton checkboxPickup;
    @BindView(R.id.checkboxShipping)
    RadioButton checkboxShipping;
    @BindView(R.id.selectLocationLayout)
    RelativeLayout selectLocationLayout;
    @BindView(R.id.textSelectLocation)
    TextView textSelectLocation;

    @BindView(R.id.buttonSaveDraft)
    Button buttonSaveDraft;
    @BindView(R.id.buttonSubmit)
    Button buttonSubmit;

    private OnStartDragListener onStartDragListener;
    private CreatePostImageAdapter createPostImageAdapter;
    private ItemTouchHelper itemTouchHelper;
    /**
     * The images that the RecyclerView adapter shows. It is also the upload queue:
     * uploadProductImage always sends index 0 and removes that image when the server confirms it.
     */
    private List<Bitmap> postImages = new ArrayList<>();
    private ArrayAdapter<CategoryPost> category_post_adapter;
    /**
     * Backing list of both category adapters; fetchCategory replaces its contents.
     */
    private ArrayList<CategoryPost> entityList = new ArrayList<>();
    private ArrayAdapter<SubCategoryPost> sub_category_post_adapter;
    /**
     * The subcategories of the selected category; the post-type listener refills it on each
     * selection.
     */
    private List<SubCategoryPost> subCategoryPostList = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * Request code that the audio recorder screen returns with; onActivityResult matches it.
     */
    private static final int RECORD_REQUEST = 0;
    private static final int MY_PERMISSION = 85;
    /**
     * Dismissed, when not null, at the end of the image upload chain or when an image upload
     * fails.
     */
    private Dialog dialog;
    /**
     * Routes the result from SetUpLocationActivity; the chosen location text comes back under
     * "getLocationFlag".
     */
    private static final int LOCATION_REQUEST_CODE = 66;
    /**
     * Request code sent with the runtime camera permission prompt.
     */
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 57;


    private boolean flag = false;
    private boolean outFlag = false;

    @BindView(R.id.buttonRecord)
    ImageButton buttonRecord;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_post, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The request starts before the adapter below is set. Both this adapter and the one built
        // in fetchCategory's success callback wrap entityList, so whichever is set last shows the
        // loaded categories.
        fetchCategory();

        category_post_adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, entityList);
        category_post_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        category_post_adapter.notifyDataSetChanged();
        optionPostType.setAdapter(category_post_adapter);

        // Choosing a post type records its cid and rebuilds the subcategory spinner from that
        // category's subcategory list. It also decides whether the condition and transaction
        // section is shown.
        optionPostType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (optionPostType != null && optionPostType.getSelectedItem() != null) {
                    CategoryPost categoryPost = (CategoryPost) optionPostType.getSelectedItem();
                    category_id = categoryPost.getCid().toString();
                    Log.d("Category ID", "onCreateView: " + category_id);

                    // Matches cids case-insensitively. The list is cleared only when a match is
                    // found, so with no match the old subcategories stay; with duplicate cids the
                    // last match wins.
                    for (CategoryPost category : entityList) {
                        if (category.getCid().equalsIgnoreCase(category_id)) {
                            subCategoryPostList.clear();
                            subCategoryPostList.addAll(category.getSubcategory());
                        }
                    }
                    // A new adapter on each selection makes the subcategory spinner show the
                    // refilled list.
                    sub_category_post_adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, subCategoryPostList);
                    sub_category_post_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    sub_category_post_adapter.notifyDataSetChanged();
                    optionCategory.setAdapter(sub_category_post_adapter);


                    // Only category id "1" shows conditionTransactionLayout. For example, picking
                    // a category whose cid is "3" hides it.
                    if (category_id.equals("1")) {
                        conditionTransactionLayout.setVisibility(View.VISIBLE);
                    } else {
                        conditionTransactionLayout.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

                Toast.makeText(getActivity(), "Nothing Happened", Toast.LENGTH_SHORT).show();
            }
        });

        // Keeps sid in step with the selected subcategory; the add_product.php calls send it as
        // "subcategory".
        optionCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (optionCategory != null && optionCategory.getSelectedItem() != null) {
                    SubCategoryPost subCategoryPost = (SubCategoryPost) optionCategory.getSelectedItem();
                    sid = subCategoryPost.getSid().toString();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

                Toast.makeText(getActivity(), "Please select Something", Toast.LENGTH_SHORT).show();
            }
        });

        // Fills the frequency spinner with the two labels in freqset.
        adapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_list_item_1, freqset);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        frequency.setAdapter(adapter);


        return view;

    }

    @BindView(R.id.layoutButton)
    LinearLayout layoutButton;
    @BindView(R.id.conditionTransactionLayout)
    LinearLayout conditionTransactionLayout;

    String[] freqset = {"Original Voice", "Robot"};

    @BindView(R.id.frequency)
    Spinner frequency;

    @BindView(R.id.tapOnMicToRecord)
    TextView tapOnMicToRecord;

    /**
     * Sends a GET request. On success the reply is parsed as a JSON array of CategoryPost,
     * entityList is refilled, and a new adapter is set on the post-type spinner. A failure reply
     * is ignored. Exceptions thrown while building the request are caught and printed.
     */
    private void fetchCategory() {

        try {
            Connection.with(getActivity(), "get_category.php")
                    .setMethod(Connection.Method.GET)
                    .performNetworkCallForArray(new StringResponseCallback() {
                        @Override
                        public void onSuccess(String stringResponse) throws JSONException {

                            entityList.clear();
                            // The TypeToken carries the full List<CategoryPost> type, which a
                            // plain class literal cannot carry because generic types are erased at
                            // runtime.
                            List<CategoryPost> temp = new Gson().fromJson(stringResponse.toString(),
                                    new TypeToken<List<CategoryPost>>() {
                                    }.getType());
                            entityList.addAll(temp);
                            category_post_adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, entityList);
                            category_post_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            category_post_adapter.notifyDataSetChanged();
                            optionPostType.setAdapter(category_post_adapter);

                        }

                        @Override
                        public void onFailure(String error) {

                        }
                    }, false);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Shows the action bar and builds the image strip. It then sends clicks on submit, location,
     * record and save draft to this fragment's onClick.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {


        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        ((AppCompatActivity) getActivity()).getSupportActionBar().show();

        setUpImageList();

        buttonSubmit.setOnClickListener(this);
        textSelectLocation.setOnClickListener(this);
        buttonRecord.setOnClickListener(this);
        buttonSaveDraft.setOnClickListener(this);

    }

    /**
     * Sets up a horizontal image strip. The adapter gets postImages and this fragment, which
     * receives its add and delete callbacks. MoveImageListHelper, attached through an
     * ItemTouchHelper, handles drag gestures on the strip.
     */
    private void setUpImageList() {

        //Add Photos Option
        postImageListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        createPostImageAdapter = new CreatePostImageAdapter(getActivity(), postImages, this, onStartDragListener);
        postImageListView.setAdapter(createPostImageAdapter);

        ItemTouchHelper.Callback callback = new MoveImageListHelper(createPostImageAdapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(postImageListView);
    }

    @Override
    public void onButtonAddClicked() {

        // The adapter's add tile opens the camera or gallery chooser.
        showDialogBoxForGallaryAndCamera();
    }

    private void showDialogBoxForGallaryAndCamera() {

        // When camera permission is not yet granted, this call only asks for it and shows no
        // chooser.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.CAMERA},
                    CAMERA_PERMISSION_REQUEST_CODE);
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
                public void onClick(DialogInterface dialog, int which) {

                    // ACTION_IMAGE_CAPTURE with no output URI returns a small bitmap in the "data"
                    // extra, which is read under CAMERA_PICTURE.
                    Intent pictureActionIntent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(pictureActionIntent,
                            CAMERA_PICTURE);
                }
            });
            builder.setNegativeButton(getString(R.string.gallary), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    Intent pictureActionIntent = new Intent(
                            Intent.ACTION_GET_CONTENT, null);
                    pictureActionIntent.setType("image/*");
                    pictureActionIntent.putExtra("return-data", true);
                    startActivityForResult(pictureActionIntent,
                            GALLERY_PICTURE);
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();

        }
    }

    /**
     * Asks whether to go on without a location. postType 1 uploads the listing and 2 saves it as a
     * draft; any other value only closes the dialog. The dialog cannot be cancelled, so the user
     * must choose yes or cancel.
     */
    private void showSkipLocationDialog(final int postType) {

        if(getActivity() != null) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setCancelable(false);
            builder.setMessage(getString(R.string.locationNotSelected));

            builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    dialogInterface.dismiss();
                    switch (postType) {

                        case 1:
                            //Upload withoutLocation
                            uploadProductWithoutLocation();
                            break;

                        case 2:
                            //Save Draft without location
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

            android.support.v7.app.AlertDialog dialog = builder.create();
            dialog.show();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each branch adds to the form state: a recording path, an image in postImages, or the
        // location text.
        switch (requestCode) {


            case RECORD_REQUEST:

                // On success the path stored before recording is kept for uploadAudioFile.
                // Cancelling clears it, so uploadAudioFile finds an empty path and skips the
                // upload.
                if (resultCode == Activity.RESULT_OK) {
                    Log.d(TAG, "onActivityResult: " + data);
                    Toast.makeText(getContext(), "File stored at : " + AppPreferences.getAudioFileRecorderPath(getActivity()), Toast.LENGTH_SHORT).show();
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    AppPreferences.setAudioFileRecorderPath(getActivity(), "");
                    // Canceled

                    Log.d(TAG, "onActivityResult:  cancelled");
                }
                break;

            case CAMERA_PICTURE:

                // Only the intent's data is checked, not resultCode. An image is added only when
                // both the intent and its extras are present.
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        Bitmap imageBitmap = (Bitmap) extras.get("data");
                        postImages.add(imageBitmap);
                        createPostImageAdapter.notifyDataSetChanged();
                    }
                }
                break;

            case GALLERY_PICTURE:

                if (data != null) {
                    try {
                        Uri uri = data.getData();
                        // Decodes the picked image at full size. An IOException is printed and
                        // nothing is added.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
                        postImages.add(bitmap);
                        createPostImageAdapter.notifyDataSetChanged();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case LOCATION_REQUEST_CODE:
                // Accepts only Constants.LOCATION_RESULT_CODE with a non-null string. The text
                // then holds commas, which is how the submit and draft paths tell that a location
                // was chosen.
                if (data != null && resultCode == Constants.LOCATION_RESULT_CODE) {
                    String locationData = data.getStringExtra("getLocationFlag");
                    if (locationData != null) {
                        textSelectLocation.setText(locationData);
                    }
                }
                break;
        }
    }


    @Override
    public void onClick(View view) {

        // Clicks that arrive while the fragment is detached are dropped.
        if(getActivity() != null) {
            switch (view.getId()) {

                case R.id.buttonRecord:
                    onButtonRecordIsClicked();
                    break;

                case R.id.buttonSaveDraft:
                    saveDraftButtonClicked();
                    break;

                case R.id.buttonSubmit:
                    onButtonSubmitIsClicked();
                    break;

                case R.id.textSelectLocation:

                    Intent selectLocationIntent = new Intent(getActivity(), SetUpLocationActivity.class);
                    startActivityForResult(selectLocationIntent, LOCATION_REQUEST_CODE);
                    break;

            }
        }
    }

    /**
     * A comma in the location text counts as a chosen location. Otherwise the skip-location dialog
     * opens with type 2, the draft. No field is validated on this path.
     */
    private void saveDraftButtonClicked() {

        if(textSelectLocation.getText().toString().contains(",")){
            onButtonSaveDraftClicked();
        }else {
            showSkipLocationDialog(2);
        }
    }

    private void onButtonSaveDraftClicked() {

        if(getActivity() != null)
        {
            // The location text is split on commas in the order area, city, state. For example,
            // "Downtown,Springfield,Illinois" gives area "Downtown", city "Springfield" and state
            // "Illinois".
            String[] userLocation = textSelectLocation.getText().toString().split(",");

                // Same fields as uploadNewProduct but with draft "1". The reply goes through
                // uploadImagesOfAddedProduct, so images and audio are still uploaded for a draft.
                Connection.with(getActivity(),"add_product.php")
                    .addParameter("member",AppPreferences.getMemberId(getActivity()))
                    .addParameter("title",editPostTitle.getText().toString())
                    .addParameter("tag",editTag.getText().toString())
                    .addParameter("description",editDescription.getText().toString())
                    .addParameter("price",editPrice.getText().toString())
                    .addParameter("new",radioButtonNew.isChecked() ? "1":"0")
                    .addParameter("subcategory",sid)
                    .addParameter("category",category_id)
                    .addParameter("used",radioButtonUsed.isChecked() ? "1":"0")
                    .addParameter("shipping",checkboxShipping.isChecked() ?  "1":"0")
                    .addParameter("pickup",checkboxPickup.isChecked() ?  "1":"0")
                    .addParameter("city",userLocation[1])
                    .addParameter("state",userLocation[2])
                    .addParameter("area",userLocation[0])
                    .addParameter("draft","1")
                    .performNetworkCall(uploadImagesOfAddedProduct(),true);

            }
    }

    /**
     * Records to a fresh UUID-named .mp3 under external storage. The path is stored in
     * AppPreferences before recording starts, so onActivityResult and uploadAudioFile can read it
     * later. The recorder uses the microphone in stereo at 48 kHz and returns with RECORD_REQUEST.
     */
    private void onButtonRecordIsClicked() {

        String randomFileName = UUID.randomUUID().toString();
        String filePath = Environment.getExternalStorageDirectory() + "/" + randomFileName+".mp3";
        int color = getResources().getColor(R.color.colorPrimaryDark);
        AppPreferences.setAudioFileRecorderPath(getActivity(),filePath);
        AndroidAudioRecorder.with(this)
                .setFilePath(filePath)
                .setColor(color)
                .setRequestCode(RECORD_REQUEST)
                .setSource(AudioSource.MIC)
                .setChannel(AudioChannel.STEREO)
                .setSampleRate(AudioSampleRate.HZ_48000)
                .setKeepDisplayOn(true)
                .recordFromFragment();
    }

    /**
     * Hides the soft keyboard of the window that holds the given view.
     */
    private static void hideKeyboard(Context context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager)
                context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    private void onButtonSubmitIsClicked() {

        if(getActivity() != null) {

            // The first failing check shows its toast and stops the chain. The order is title,
            // subcategory, post type, price, description; tag and the condition radios are not
            // checked. If all pass, the comma test chooses between a direct upload and the
            // skip-location dialog with type 1.
            if (TextUtils.isEmpty(editPostTitle.getText().toString())) {
                Toast.makeText(getContext(), getString(R.string.enterTitle), Toast.LENGTH_SHORT).show();
            } else if (optionCategory.getSelectedItem()== null) {
                Toast.makeText(getContext(), getString(R.string.selectCategory), Toast.LENGTH_SHORT).show();
            } else if (optionPostType.getSelectedItem() == null) {
                Toast.makeText(getContext(), getString(R.string.selectPostType), Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(editPrice.getText().toString())) {
                Toast.makeText(getContext(), getString(R.string.enterPrice), Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(editDescription.getText().toString())) {
                Toast.makeText(getContext(), getString(R.string.enterDescription), Toast.LENGTH_SHORT).show();
            } else if (textSelectLocation.getText().toString().contains(",")) {
                uploadNewProduct();
            } else {
                showSkipLocationDialog(1);
            }
            // Set after every submit attempt, whatever the branch.
            outFlag = true;
        }
    }

    private void uploadNewProduct() {
        // The same comma split as the draft path: index 0 is area, 1 is city and 2 is state.
        String[] userLocation = textSelectLocation.getText().toString().split(",");
        String title = editPostTitle.getText().toString();
        String tag = editTag.getText().toString();
        String description = editDescription.getText().toString();
        String price = editPrice.getText().toString();

        // draft "0" marks a published listing. On success, uploadImagesOfAddedProduct starts the
        // image and audio uploads for the returned product_id.
        Connection.with(getActivity(), "add_product.php")
                    .addParameter("member", AppPreferences.getMemberId(getActivity()))
                    .addParameter("title", title)
                    .addParameter("tag", tag)
                    .addParameter("description", description)
                    .addParameter("price", price)
                    .addParameter("new", radioButtonNew.isChecked() ? "1": "0")
                    .addParameter("subcategory",sid)
                    .addParameter("category",category_id)
                    .addParameter("used", radioButtonUsed.isChecked() ? "1": "0")
                    .addParameter("shipping", checkboxShipping.isChecked() ? "1" : "0")
                    .addParameter("pickup",  checkboxPickup.isChecked() ? "1" : "0")
                    .addParameter("city", userLocation[1])
                    .addParameter("state", userLocation[2])
                    .addParameter("area", userLocation[0])
                    .addParameter("draft", "0")
                    .performNetworkCall(uploadImagesOfAddedProduct(),true);
    }

    /**
     * Handles add_product.php's reply: on "Success" the form's images follow under the new
     * product id; a failure shows "Failed".
     */
    private StringResponseCallback uploadImagesOfAddedProduct() {
        return new StringResponseCallback() {
            @Override
            public void onSuccess(String stringResponse) throws JSONException {
                JSONObject jsonObject = new JSONObject(stringResponse);
                // The status is compared case-insensitively. Any other status does nothing, with
                // no toast.
                if(jsonObject.get("status").toString().equalsIgnoreCase("Success")){
                    String productId = jsonObject.get("product_id").toString();
                    uploadProductImages(productId);
                }
            }

            @Override
            public void onFailure(String error) {
                Toast.makeText(getContext(), "Failed", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * An empty image list skips straight to clearing the form and sending the recording. The
     * saved message is shown only when no recording path is stored.
     */
    private void uploadProductImages(String productId) {

        // With images present, only the first upload starts here. uploadProductImage calls itself
        // for the rest and finishes with the audio upload and clearing the form.
        if (postImages.size() != 0) {
            uploadProductImage(postImages.get(0), productId);
        }else {
            clearScreen();
            uploadAudioFile(productId);
            if (AppPreferences. getAudioFileRecorderPath(getActivity()).equalsIgnoreCase("")) {
                Toast.makeText(getContext(), getString(R.string.productSaved), Toast.LENGTH_SHORT).show();
                clearScreen();
            }
        }
    }

    /**
     * Sends one image as Base64 under "photo". On success it removes that bitmap and recurses on
     * the new index 0 until the list is empty. For example, with images A, B and C, three requests
     * run in turn, each starting only after the previous one succeeds. A failure stops the chain
     * and leaves the unsent images in postImages.
     */
    private void uploadProductImage(final Bitmap bitmap, final String productId) {

        String encodedImage = getEncodedImageString(bitmap);
        Log.d("AAAAAAAAA", "uploadProductImage: "+encodedImage);
        Connection.with(getActivity(), "upload_product_images_android.php")
                .addParameter("productId", productId)
                .addParameter("photo",encodedImage)
                .performNetworkCall(new StringResponseCallback() {
                    @Override
                    public void onSuccess(String stringResponse) {

                        // remove(Object) drops the first element equal to this bitmap. Bitmap does
                        // not override equals, so the comparison is by identity and removes this
                        // exact instance.
                        postImages.remove(bitmap);

                        if(postImages.size() != 0){
                            uploadProductImage(postImages.get(0),productId);
                            Toast.makeText(getContext(), "Image Uploaded", Toast.LENGTH_SHORT).show();
                        }else {
                            if (dialog != null)
                                dialog.dismiss();
                            uploadAudioFile(productId);
                            Toast.makeText(getContext(), getString(R.string.productAndImagesUploded), Toast.LENGTH_SHORT).show();
                            clearScreen();
                        }

                    }

                    @Override
                    public void onFailure(String error) {

                        // On failure the chain stops here, and no audio upload or form reset
                        // follows.
                        if (dialog != null)
                            dialog.dismiss();
                        Toast.makeText(getContext(), getString(R.string.failed), Toast.LENGTH_SHORT).show();
                    }
                }, false);

    }

    /**
     * Resets the text fields and the location label, selects the first item of both spinners, and
     * empties postImages so the strip shows nothing. The radio buttons and the stored audio path
     * are left as they are.
     */
    private void clearScreen() {

        editPostTitle.setText("");
        editTag.setText("");
        editDescription.setText("");
        editPrice.setText("");
        optionCategory.setSelection(0);
        optionPostType.setSelection(0);
        textSelectLocation.setText(getString(R.string.selectLocation));
        postImages.clear();
        createPostImageAdapter.notifyDataSetChanged();


    }

    private void uploadAudioFile(String productId) {

        // An empty stored path means no recording is pending.
        if(AppPreferences.getAudioFileRecorderPath(getActivity()).equalsIgnoreCase("")){
            Log.d(TAG, "uploadAudioFile: No file to upload");
        }else {
            String audioPath = AppPreferences.getAudioFileRecorderPath(getActivity());
            File audioFile = new File(audioPath);

            // Sends the file as a multipart "audio" part with the product id.
            Connection.with(getActivity(),"upload_audio_file.php")
                    .addParameter("productId",productId)
                    .addMultiPartParameter("audio",audioFile)
                    .performNetworkCallForAudio(new StringResponseCallback() {
                        @Override
                        public void onSuccess(String stringResponse) throws JSONException {
                            Log.d("Post Fragment", "stringResponse: "+stringResponse);
                            JSONObject jsonObject = new JSONObject(stringResponse);
                            if(jsonObject != null) {
                                Log.d(TAG, "onSuccess: StringJsonObject"+jsonObject);
                                // On "Success" the stored path is cleared, so the next listing
                                // does not resend this recording, and the form is cleared again.
                                if(jsonObject.get("status").toString().equalsIgnoreCase("Success")){
                                    String audioUrl = jsonObject.get("file_name").toString();
                                    PostResponse postResponse = new PostResponse();
                                    postResponse.setAudios(audioUrl);
                                    Toast.makeText(getContext(), "audio file uploaded successfully", Toast.LENGTH_SHORT).show();
                                    AppPreferences.setAudioFileRecorderPath(getActivity(),"");
                                    clearScreen();

                                }
                            }
                        }

                        @Override
                        public void onFailure(String error) {
                            Toast.makeText(getActivity(), "audio file not uploaded successfully", Toast.LENGTH_SHORT).show();
                        }
                    },true,productId,audioFile,"audio");
        }
    }

    /**
     * Compresses to JPEG at quality 100 and encodes the bytes as Base64 with the CRLF flag, which
     * puts CRLF line breaks into the encoded text. Java requires every platform to support UTF-8,
     * so the catch does not run in practice and the result is not null.
     */
    public String getEncodedImageString(Bitmap bitmap){

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] b = baos.toByteArray();
        String encodedString = null;
        try {
            encodedString = new String(Base64.encode(b,Base64.CRLF), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return encodedString;
    }

    @Override
    public void onDeleteButtonClicked(Bitmap bitmap) {

        // A null bitmap is ignored. Otherwise the first equal element is removed and the strip is
        // redrawn.
        if(bitmap != null){
            postImages.remove(bitmap);
            createPostImageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Submit path for listings without a location. It sends empty city, state and area strings and
     * hands the reply to uploadImagesOfAddedProduct like the other paths.
     */
    private void uploadProductWithoutLocation() {
        Connection.with(getActivity(), "add_product.php")
                .addParameter("member", AppPreferences.getMemberId(getActivity()))
                .addParameter("title", editPostTitle.getText().toString())
                .addParameter("tag", editTag.getText().toString())
                .addParameter("description", editDescription.getText().toString())
                .addParameter("price", editPrice.getText().toString())
                .addParameter("new", radioButtonNew.isChecked() ? "1": "0")
                .addParameter("subcategory",sid)
                .addParameter("category",category_id)
                .addParameter("used", radioButtonUsed.isChecked() ? "1": "0")
                .addParameter("shipping", checkboxShipping.isChecked() ? "1" : "0")
                .addParameter("pickup",  checkboxPickup.isChecked() ? "1" : "0")
                .addParameter("draft", "0")
                .addParameter("city", "")
                .addParameter("state", "")
                .addParameter("area", "")
                .addParameter("draft", "0")
                .performNetworkCall(uploadImagesOfAddedProduct(),true);
    }

    /**
     * Draft path for listings without a location. It sends no location parameters at all. The
     * reply arrives as a Gson JsonObject instead of a string, but it gets the same check for
     * "Success" and "product_id" before uploadProductImages runs.
     */
    private void saveDraftProductWithoutLocation() {
        Connection.with(getActivity(),"add_product.php")
                .addParameter("member",AppPreferences.getMemberId(getActivity()))
                .addParameter("title", editPostTitle.getText().toString())
                .addParameter("tag",editTag.getText().toString())
                .addParameter("description", editDescription.getText().toString())
                .addParameter("price",editPrice.getText().toString())
                .addParameter("new",radioButtonNew.isChecked() ? "1":"0")
                .addParameter("subcategory",sid)
                .addParameter("category",category_id)
                .addParameter("used", radioButtonUsed.isChecked() ? "1":"0")
                .addParameter("shipping",  checkboxShipping.isChecked() ?  "1":"0")
                .addParameter("pickup", checkboxPickup.isChecked() ?  "1":"0")
                .addParameter("draft", "1")
                .performNetworkCall(new ResponseCallback() {
                    @Override
                    public void onSuccess(JsonObject jsonObject) {

                        if(jsonObject.get("status").getAsString().equalsIgnoreCase("Success")){
                            String productId = jsonObject.get("product_id").getAsString();
                            uploadProductImages(productId);
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        Toast.makeText(getContext(), "Failed", Toast.LENGTH_SHORT).show();
                    }
                },true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView so that they are not held after the view is
        // destroyed.
        unbinder.unbind();
    }
}
