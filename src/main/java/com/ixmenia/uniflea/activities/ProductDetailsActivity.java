/*
 * Shows a single post (title, image carousel, price, category, tag, location, poster and an
 * optional voice note) taken from a parcelable in the launching intent. The parcelable sits under
 * one of three keys, PRODUCT_RESPONSE, PRODUCT_RESPONSE_FROM_SEARCH or MoreResponse, checked in
 * that order. onCreate fills the screen through overloaded setUpActivity and setUpSlider methods
 * for the PostResponse and Info types. The click handlers read the same extras again to like or
 * unlike the post, open a chat, open the poster's profile or play the audio. A successful like
 * stores a freshly fetched PostResponse under PRODUCT_RESPONSE, so later clicks and redraws go
 * through that key.
 */
package com.ixmenia.uniflea.activities;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.entity.exploretab.foryou.PostResponse;
import com.ixmenia.uniflea.entity.productsresponse.Info;
import com.ixmenia.uniflea.network.Connection;
import com.ixmenia.uniflea.network.ResponseCallback;
import com.ixmenia.uniflea.utility.AppPreferences;
import com.squareup.picasso.Picasso;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ImageListener;

import java.io.IOException;
import java.net.URISyntaxException;

/**
 * Acts as the click listener for the heart button, the posted-by card, the speaker icon and the
 * chat button. It is also the prepared and completion listener of each MediaPlayer that playOrStop
 * creates.
 */
public class ProductDetailsActivity extends AppCompatActivity implements View.OnClickListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    /**
     * These views are assigned by ButterKnife.bind in onCreate and stay null until that call.
     */
    @BindView(R.id.selectedProductName)
    TextView selectedProductName;

    @BindView(R.id.selectedProductDescription)
    TextView selectedProductDescription;

    @BindView(R.id.selectedProductPrice)
    TextView selectedProductPrice;

    @BindView(R.id.textCategoryValue)
    TextView textCategoryValue;

    @BindView(R.id.selectedProductConditions)
    TextView selectedProductConditions;

    @BindView(R.id.selectedProductTransition)
    TextView selectedProductTransition;

    @BindView(R.id.postedByValue)
    TextView postedByValue;

    @BindView(R.id.selectedLocationValue)
    TextView selectedLocationValue;

    @BindView(R.id.textTagValue)
    TextView textTagValue;

    /**
     * The condition and transaction cards are made visible only for category 1 posts and hidden
     * for categories 2 to 4.
     */
    @BindView(R.id.conditionLayout)
    CardView conditionLayout;

    @BindView(R.id.transactionLayout)
    CardView transactionLayout;

    @BindView(R.id.locationLayout)
    CardView locationLayout;

    @BindView(R.id.postedByLayout)
    CardView postedByLayout;

    @BindView(R.id.sliderLayout)
    CarouselView sliderLayout;

    @BindView(R.id.tagLayout)
    CardView tagLayout;

    @BindView(R.id.speakerCardView)
    CardView speakerCardView;

    /**
     * Shows a filled red heart when the post's likedBy matches the current member id, and an empty
     * black heart otherwise.
     */
    @BindView(R.id.buttonLikeUnlike)
    ImageButton buttonLikeUnlike;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.speaker)
    ImageView speaker;

    @BindView(R.id.chat)
    Button chat;
    /**
     * Sent as the "parent" extra whenever this screen opens SendMessageActivity.
     */
    public static final String productDetailsActivityFlag = "productDetails";

    /**
     * True from the moment playOrStop starts preparing a player until that player is released by a
     * second tap or by onCompletion.
     */
    private boolean isPlaying;

    /**
     * A new instance is created for each play, so a released instance is never started again.
     */
    private MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must run after setContentView because it looks up the annotated views
        // in the inflated layout.
        setContentView(R.layout.activity_product_details);

        ButterKnife.bind(this);

        // getSupportActionBar returns the toolbar only after setSupportActionBar. The up arrow
        // enabled here is handled by the home case in onOptionsItemSelected.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Each of these four views is routed through the single onClick switch on the view id.
        buttonLikeUnlike.setOnClickListener(this);
        postedByLayout.setOnClickListener(this);
        speaker.setOnClickListener(this);
        chat.setOnClickListener(this);

        // All three extras are read, and the first non-null one in this order fills the screen. If
        // none is present, no title is set and every view keeps its layout contents.
        PostResponse productsResponse = getIntent().getParcelableExtra("PRODUCT_RESPONSE");
        Info searchResponse = getIntent().getParcelableExtra("PRODUCT_RESPONSE_FROM_SEARCH");

        PostResponse moreResponse = getIntent().getParcelableExtra("MoreResponse");

        if (productsResponse != null) {
            getSupportActionBar().setTitle(productsResponse.getTitle());
            setUpActivity(productsResponse);
            setUpSlider(productsResponse);

        }else if(searchResponse!=null){
            getSupportActionBar().setTitle(searchResponse.getTitle());
            setUpActivity(searchResponse);
            setUpSlider(searchResponse);
        }else if(moreResponse!=null){
            getSupportActionBar().setTitle(moreResponse.getTitle());
            setUpActivity(moreResponse);
            setUpSlider(moreResponse);

        }
    }

    /**
     * The carousel shows one page per entry of getImages(). When that list is null or empty it
     * shows a single page loaded from getImage().
     */
    private void setUpSlider(final PostResponse productsResponse) {
        if (productsResponse.getImages() != null && productsResponse.getImages().size() != 0) {
            sliderLayout.setPageCount(productsResponse.getImages().size());
            sliderLayout.setImageListener(new ImageListener() {
                @Override
                public void setImageForPosition(int position, final ImageView imageView) {
                    // The address is the uploads/images folder plus the entry's file name, so file
                    // name "a.jpg" loads ".../uploads/images/a.jpg". The page position indexes
                    // straight into the list, which holds because the page count was set to its
                    // size.
                    String imgUrl = "http://203.0.113.10/C2C-Backend/uploads/images/" + productsResponse.getImages().get(position).getFileName();
                    Log.d("ImgUrl","Image URl: "+imgUrl);
                    if(productsResponse.getImages().size()!=0) {
                        Picasso.with(ProductDetailsActivity.this).load(imgUrl).into(imageView);
                    }else {
                        Picasso.with(ProductDetailsActivity.this).load("http://203.0.113.10/C2C-Backend/uploads/images/"+productsResponse.getImage()).into(imageView);
                    }
                }
            });
        } else {
            // This is the fallback for posts without an image list: exactly one page, built from
            // the single name that getImage() returns.
            sliderLayout.setPageCount(1);
            sliderLayout.setImageListener(new ImageListener() {
                @Override
                public void setImageForPosition(int position, final ImageView imageView) {
                    Picasso.with(ProductDetailsActivity.this).load("http://203.0.113.10/C2C-Backend/uploads/images/" + productsResponse.getImage()).into(imageView);
                }
            });
        }

    }



    /**
     * For Info, getImage() returns the list of entries with file names, while getImages() is
     * appended to the folder path as a single name, the reverse of PostResponse.
     */
    private void setUpSlider(final Info productsResponse) {
        productsResponse.getImage();
        if (productsResponse.getImage() != null && productsResponse.getImage() != null) {
            // The page count equals the number of entries in getImage(). For example, three
            // entries give three pages, with positions 0 to 2 mapped to entries 0 to 2.
            sliderLayout.setPageCount(productsResponse.getImage().size());
            sliderLayout.setImageListener(new ImageListener() {
                @Override
                public void setImageForPosition(int position, final ImageView imageView) {
                    String imgUrl = "http://203.0.113.10/C2C-Backend/uploads/images/" + productsResponse.getImage().get(position).getFileName();
                    Log.d("ImgUrl","Image URl: "+imgUrl);
                    if(productsResponse.getImages()!="") {
                        Picasso.with(ProductDetailsActivity.this).load(imgUrl).into(imageView);
                    }else {
                        Picasso.with(ProductDetailsActivity.this).load("http://203.0.113.10/C2C-Backend/uploads/images/"+productsResponse.getImage().get(position).getFileName()).into(imageView);
                    }
                }
            });
        } else {
            // With no image list, one page is loaded from the name that getImages() returns.
            sliderLayout.setPageCount(1);
            sliderLayout.setImageListener(new ImageListener() {
                @Override
                public void setImageForPosition(int position, final ImageView imageView) {
                    Picasso.with(ProductDetailsActivity.this).load("http://203.0.113.10/C2C-Backend/uploads/images/" + productsResponse.getImages()).into(imageView);
                }
            });
        }

    }

    /**
     * Streams the post's audio from the uploads/audios folder, e.g. "a.mp3" gives
     * ".../uploads/audios/a.mp3", and a second tap stops it. The stream is prepared off the main
     * thread and starts once it is ready. An IOException reaches the catch in onClick.
     */
    private void setAudioFile(final PostResponse productResponse) throws IOException, URISyntaxException {
        // The audio file name is appended to the uploads/audios folder path. When getAudios() is
        // null, nothing happens and isPlaying keeps its value.
        String audioResponse = productResponse.getAudios();
        String URL = "http://203.0.113.10/C2C-Backend/uploads/audios/";



        if(productResponse.getAudios()!=null && productResponse.getAudios()!=null){
            String audioUrl = URL + audioResponse;
            playOrStop(audioUrl);
            }
    }



    /**
     * Same as the PostResponse version, but reads the name from getAudio() and logs the final
     * address before handing it to playOrStop.
     */
    private void setAudioFile(final Info productResponse) throws IOException {
        String audioResponse = productResponse.getAudio();
        String URL = "http://203.0.113.10/C2C-Backend/uploads/audios/";



        if(productResponse.getAudio()!=null && productResponse.getAudio()!=null){
            String audioUrl = URL + audioResponse;
            Log.d("ProductDetailsActivity","FinalAudioURL: "+audioUrl);
            playOrStop(audioUrl);
        }
    }

    /** Starts the voice note at this address, or stops it if it is already playing. */
    private void playOrStop(String audioUrl) throws IOException {
        // The isPlaying flag makes the speaker a toggle: the first tap builds and prepares a
        // player, and the next tap releases it.
        if(!isPlaying){
            mediaPlayer = new MediaPlayer();
            // The address goes through Connection.resolve before it is used as the data source.
            // setDataSource can throw IOException, which reaches the caller before any state
            // changes.
            mediaPlayer.setDataSource(Connection.resolve(audioUrl));
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The data source and stream type must be set before preparing, and start()
            // only works once the stream is prepared.
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            // prepareAsync returns at once. Playback begins only when onPrepared calls start.
            mediaPlayer.prepareAsync();
            // The flag is set before preparation finishes. A second tap while the stream is still
            // buffering therefore releases the player, and onPrepared is not reached.
            isPlaying = true;
        }else {
            // After release, the mediaPlayer field still points to the dead instance. The next tap
            // replaces it, because isPlaying is now false.
            mediaPlayer.release();
            isPlaying = false;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }

    /**
     * Releases the player when the voice note has played to its end or failed, so the next tap
     * plays it again.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.release();
        isPlaying = false;
    }

    @Override
    protected void onDestroy() {
        if (isPlaying) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    /**
     * Category ids 1 to 4 pick both the category label and which layout variant fills the fields.
     * A null id, or any value outside 1 to 4, leaves the fields as they were.
     */
    private void setUpActivity(PostResponse productsResponse) {

        if (productsResponse != null) {
            String categoryId = productsResponse.getCategoryId();
            if (categoryId != null) {
                // categoryId must be a numeric string. For example, "2" shows the service label
                // and the service/event layout, while a non-numeric string makes parseInt throw
                // NumberFormatException.
                switch (Integer.parseInt(categoryId)) {
                    case 1:
                        textCategoryValue.setText(getString(R.string.product));
                        setUpActivityForProduct(productsResponse);
                        break;
                    case 2:
                        textCategoryValue.setText(getString(R.string.service));
                        setUpActivityForServicesAndEvent(productsResponse);
                        break;
                    case 3:
                        textCategoryValue.setText(getString(R.string.event));
                        setUpActivityForServicesAndEvent(productsResponse);
                        break;
                    case 4:
                        textCategoryValue.setText(getString(R.string.other));
                        setUpActivityForServicesAndEvent(productsResponse);
                        break;
                }
            }
        }
    }

    /**
     * Same dispatch as the PostResponse version, but it reads getCategory() without a null check,
     * so a null or non-numeric category throws NumberFormatException from parseInt.
     */
    private void setUpActivity(Info productsResponse) {

        if (productsResponse != null) {
            switch (Integer.parseInt(productsResponse.getCategory())) {
                case 1:
                    textCategoryValue.setText(getString(R.string.product));
                    setUpActivityForProduct(productsResponse);
                    break;
                case 2:
                    textCategoryValue.setText(getString(R.string.service));
                    setUpActivityForServicesAndEvent(productsResponse);
                    break;
                case 3:
                    textCategoryValue.setText(getString(R.string.event));
                    setUpActivityForServicesAndEvent(productsResponse);
                    break;
                case 4:
                    textCategoryValue.setText(getString(R.string.other));
                    setUpActivityForServicesAndEvent(productsResponse);
                    break;
            }
        }
    }

    /**
     * Fills the screen for services, events and other posts. These have no condition or shipping
     * fields, so those two cards are hidden.
     */
    private void setUpActivityForServicesAndEvent(PostResponse productsResponse) {

        try {

            conditionLayout.setVisibility(View.GONE);
            transactionLayout.setVisibility(View.GONE);

            /** Getting product data from the Product response */
            textTagValue.setText(productsResponse.getTag());
            selectedProductName.setText(productsResponse.getTitle());
            // The price string is followed by a space and a dollar sign, so price "25" shows as
            // "25 $".
            selectedProductPrice.setText(String.format("%s $", productsResponse.getPrice()));
            selectedProductDescription.setText(productsResponse.getDescription());
            postedByValue.setText(productsResponse.getPostedBy());

            // The post counts as liked by the member only when likedBy equals the member id,
            // compared ignoring case. A null likedBy shows the empty heart.
            if (productsResponse.getLikedBy() != null && productsResponse.getLikedBy().equalsIgnoreCase(AppPreferences.getMemberId(this))) {
                buttonLikeUnlike.setImageResource(R.drawable.ic_heart_filled_red_30dp);
            } else {
                buttonLikeUnlike.setImageResource(R.drawable.ic_heart_empty_black_30dp);
            }

            // The location card is hidden only when area, city and state are all empty. Otherwise
            // they are joined with single spaces, e.g. "North Springfield IL", and empty parts
            // leave extra spaces.
            if (productsResponse.getArea().equalsIgnoreCase("") && productsResponse.getCity().equalsIgnoreCase("") && productsResponse.getState().equalsIgnoreCase("")) {
                locationLayout.setVisibility(View.GONE);
            } else {
                locationLayout.setVisibility(View.VISIBLE);
                selectedLocationValue.setText((String.format("%s %s %s", productsResponse.getArea(), productsResponse.getCity(), productsResponse.getState())));
            }

            // The chat button is hidden on the member's own posts. A null user id throws here, and
            // the catch below then skips the speaker step.
            if(productsResponse.getUserId().equals(AppPreferences.getMemberId(this))){
                chat.setVisibility(View.GONE);
            }else {
                chat.setVisibility(View.VISIBLE);
            }

            // The speaker card is shown for any non-empty audio name.
            if(TextUtils.isEmpty(productsResponse.getAudios())){
                speakerCardView.setVisibility(View.GONE);
            }else{
                speakerCardView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Any exception from a null field ends the method early, so the views after the
            // failing step keep their previous contents.
            e.printStackTrace();
        }
    }

    /**
     * Mirrors the PostResponse version field for field, reading the audio name from getAudio()
     * instead of getAudios().
     */
    private void setUpActivityForServicesAndEvent(Info productsResponse) {

        try {

            conditionLayout.setVisibility(View.GONE);
            transactionLayout.setVisibility(View.GONE);

            /** Getting product data from the Product response */
            textTagValue.setText(productsResponse.getTag());
            selectedProductName.setText(productsResponse.getTitle());
            selectedProductPrice.setText(String.format("%s $", productsResponse.getPrice()));
            selectedProductDescription.setText(productsResponse.getDescription());
            postedByValue.setText(productsResponse.getPostedBy());

            if (productsResponse.getLikedBy() != null && productsResponse.getLikedBy().equalsIgnoreCase(AppPreferences.getMemberId(this))) {
                buttonLikeUnlike.setImageResource(R.drawable.ic_heart_filled_red_30dp);
            } else {
                buttonLikeUnlike.setImageResource(R.drawable.ic_heart_empty_black_30dp);
            }

            if (productsResponse.getArea().equalsIgnoreCase("") && productsResponse.getCity().equalsIgnoreCase("") && productsResponse.getState().equalsIgnoreCase("")) {
                locationLayout.setVisibility(View.GONE);
            } else {
                locationLayout.setVisibility(View.VISIBLE);
                selectedLocationValue.setText((String.format("%s %s %s", productsResponse.getArea(), productsResponse.getCity(), productsResponse.getState())));
            }

            if(productsResponse.getUserId().equals(AppPreferences.getMemberId(this))){
                chat.setVisibility(View.GONE);
            }else {
                chat.setVisibility(View.VISIBLE);
            }

            if(TextUtils.isEmpty(productsResponse.getAudio())){
                speakerCardView.setVisibility(View.GONE);
            }else{
                speakerCardView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the screen for category 1 posts and shows the condition and transaction cards. This
     * variant has no try/catch, so a null new, shipping, area, city, state or user id throws out
     * to setUpActivity.
     */
    private void setUpActivityForProduct(PostResponse productsResponse) {

        conditionLayout.setVisibility(View.VISIBLE);
        transactionLayout.setVisibility(View.VISIBLE);

        /** Getting product data from the Product response */
        selectedProductName.setText(productsResponse.getTitle());
        textTagValue.setText(productsResponse.getTag());
        selectedProductPrice.setText(String.format("%s $", productsResponse.getPrice()));
        // The condition reads as new only when getNew() equals the localized "yes" string exactly.
        // Any other value shows as used.
        selectedProductConditions.setText(productsResponse.getNew().equals(getString(R.string.yes)) ? getString(R.string.newString) : getString(R.string.used));
        selectedProductDescription.setText(productsResponse.getDescription());
        // Any value other than the localized "yes" string is shown as pick-up.
        selectedProductTransition.setText(productsResponse.getShipping().equals(getString(R.string.yes)) ? getString(R.string.shipping) : getString(R.string.pickUp));
        // The poster name fills the posted-by card, which leads to the poster's profile through
        // onPostedByLayoutClicked.
        postedByValue.setText(productsResponse.getPostedBy());

        if (productsResponse.getLikedBy() != null && productsResponse.getLikedBy().equalsIgnoreCase(AppPreferences.getMemberId(this))) {
            buttonLikeUnlike.setImageResource(R.drawable.ic_heart_filled_red_30dp);
        } else {
            buttonLikeUnlike.setImageResource(R.drawable.ic_heart_empty_black_30dp);
        }
        if (productsResponse.getArea().equalsIgnoreCase("") && productsResponse.getCity().equalsIgnoreCase("") && productsResponse.getState().equalsIgnoreCase("")) {
            locationLayout.setVisibility(View.GONE);
        } else {
            locationLayout.setVisibility(View.VISIBLE);
            selectedLocationValue.setText((String.format("%s %s %s", productsResponse.getArea(), productsResponse.getCity(), productsResponse.getState())));
        }

        if(productsResponse.getUserId().equals(AppPreferences.getMemberId(this))){
            chat.setVisibility(View.GONE);
        }else {
            chat.setVisibility(View.VISIBLE);
        }

        if(TextUtils.isEmpty(productsResponse.getAudios())){
            speakerCardView.setVisibility(View.GONE);
        }else{
            speakerCardView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same as the PostResponse product variant, but wrapped in a try/catch that drops any
     * exception without logging.
     */
    private void setUpActivityForProduct(Info productsResponse) {

        try {

            conditionLayout.setVisibility(View.VISIBLE);
            transactionLayout.setVisibility(View.VISIBLE);

            /** Getting product data from the Product response */
            selectedProductName.setText(productsResponse.getTitle());
            textTagValue.setText(productsResponse.getTag());
            selectedProductPrice.setText(String.format("%s $", productsResponse.getPrice()));
            // Calling equals on the "yes" string first means a null getNew() shows as used instead
            // of throwing. The shipping line below handles a null the same way.
            selectedProductConditions.setText(getString(R.string.yes).equals(productsResponse.getNew()) ? getString(R.string.newString) : getString(R.string.used));
            selectedProductDescription.setText(productsResponse.getDescription());
            selectedProductTransition.setText(getString(R.string.yes).equals(productsResponse.getShipping()) ? getString(R.string.shipping) : getString(R.string.pickUp));
            postedByValue.setText(productsResponse.getPostedBy());

            if (productsResponse.getLikedBy() != null && productsResponse.getLikedBy().equalsIgnoreCase(AppPreferences.getMemberId(this))) {
                buttonLikeUnlike.setImageResource(R.drawable.ic_heart_filled_red_30dp);
            } else {
                buttonLikeUnlike.setImageResource(R.drawable.ic_heart_empty_black_30dp);
            }
            if (productsResponse.getArea().equalsIgnoreCase("") && productsResponse.getCity().equalsIgnoreCase("") && productsResponse.getState().equalsIgnoreCase("")) {
                locationLayout.setVisibility(View.GONE);
            } else {
                locationLayout.setVisibility(View.VISIBLE);
                selectedLocationValue.setText((String.format("%s %s %s", productsResponse.getArea(), productsResponse.getCity(), productsResponse.getState())));
            }

            if(productsResponse.getUserId().equals(AppPreferences.getMemberId(this))){
                chat.setVisibility(View.GONE);
            }else {
                chat.setVisibility(View.VISIBLE);
            }

            if(TextUtils.isEmpty(productsResponse.getAudio())){
                speakerCardView.setVisibility(View.GONE);
            }else{
                speakerCardView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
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

    @Override
    public void onClick(View view) {

        // Each case reads the intent extras again because fetchUpdatedPostDetails may have
        // replaced PRODUCT_RESPONSE since onCreate. The extras are checked in the same priority
        // order onCreate uses.
        switch (view.getId()) {
            case R.id.buttonLikeUnlike:
                PostResponse moreResponse = getIntent().getParcelableExtra("MoreResponse");
                // Once a like has succeeded, PRODUCT_RESPONSE is always present, so this first
                // branch handles every later tap, whichever extra the screen was opened with.
                if (getIntent().getParcelableExtra("PRODUCT_RESPONSE") != null) {
                    onLikeUnlikeButtonClicked();
                } else if(getIntent().getParcelableExtra("PRODUCT_RESPONSE_FROM_SEARCH")!=null){
                    onLikeUnlikeButtonClickedForSearch();
                }else if(moreResponse!=null){
                    // Liked as "PRODUCT_RESPONSE", so the refresh after it also redraws the heart.
                    getIntent().putExtra("PRODUCT_RESPONSE", moreResponse);
                    onLikeUnlikeButtonClicked();
                }
                break;
            case R.id.chat:
                // Chat uses the same priority order. Posts from search go to the Info overload,
                // and both PostResponse extras go to the PostResponse overload.
                PostResponse postResponse = getIntent().getParcelableExtra("PRODUCT_RESPONSE");
                Info productsResponse1=getIntent().getParcelableExtra("PRODUCT_RESPONSE_FROM_SEARCH");
                PostResponse moreResponse2 = getIntent().getParcelableExtra("MoreResponse");

                if(postResponse!=null) {
                    onButtonChatClicked(postResponse);
                }else if(productsResponse1!=null){
                    onButtonChatClicked(productsResponse1);

                }else if(moreResponse2!=null){
                    onButtonChatClicked(moreResponse2);

                }
                break;
            case R.id.postedByLayout:
                PostResponse productsResponse = getIntent().getParcelableExtra("PRODUCT_RESPONSE");
                Info productsResponse2=getIntent().getParcelableExtra("PRODUCT_RESPONSE_FROM_SEARCH");
                PostResponse moreResponse1 = getIntent().getParcelableExtra("MoreResponse");

                // PRODUCT_RESPONSE and MoreResponse share onPostedByLayoutClicked, which reads the
                // two extras again itself. The search extra has its own handler.
                if (productsResponse!=null) {
                    onPostedByLayoutClicked();
                }else if(productsResponse2!=null){
                    onPostedByLayoutClickedForSearch();

                }
                else if(moreResponse1!=null) {
                    onPostedByLayoutClicked();
                }
                break;
            case R.id.speaker:
                PostResponse productsResponse3 = getIntent().getParcelableExtra("PRODUCT_RESPONSE");
                Info productsResponse4=getIntent().getParcelableExtra("PRODUCT_RESPONSE_FROM_SEARCH");
                PostResponse moreResponse5 = getIntent().getParcelableExtra("MoreResponse");


                // Both checked exceptions from setAudioFile are caught and printed, so a bad audio
                // address leaves the screen open and isPlaying unchanged.
                try{
                if(productsResponse3!=null){
                    setAudioFile(productsResponse3);
                }else if(productsResponse4!=null){
                    setAudioFile(productsResponse4);
                }else if(moreResponse5!=null){
                    setAudioFile(moreResponse5);
                }
                }catch(IOException e){
                    e.printStackTrace();
                }catch(URISyntaxException e){
                    e.printStackTrace();
                }
                break;
        }

    }

    /**
     * Opens SendMessageActivity with the member as sender and the post's owner as receiver.
     * Tapping one's own post shows a toast instead.
     */
    private void onButtonChatClicked(PostResponse postResponse) {
        String user_id=AppPreferences.getMemberId(this);
        String reciever_id=postResponse.getUserId();
        String posted_by=postResponse.getPostedBy();

        // TextUtils.equals accepts nulls, so when both ids are null they count as equal and the
        // toast is shown. Unlike the profile check, this comparison is case-sensitive.
        if(!TextUtils.equals(user_id, reciever_id)){
            Intent intent=new Intent(this,SendMessageActivity.class);
            intent.putExtra("user_id_chat",user_id);
            intent.putExtra("reciever_id_chat",reciever_id);
            intent.putExtra("posted_by_chat",posted_by);
            // The parent extra carries productDetailsActivityFlag, the value "productDetails", to
            // the chat screen.
            intent.putExtra("parent",productDetailsActivityFlag);
            startActivity(intent);

        }else{
            Toast.makeText(this,"You Have Uploaded This Product",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Mirrors the PostResponse version, taking the owner's id and name from the Info object.
     */
    private void onButtonChatClicked(Info postResponse) {
        String user_id=AppPreferences.getMemberId(this);
        String reciever_id=postResponse.getUserId();
        String posted_by=postResponse.getPostedBy();

        if(!TextUtils.equals(user_id, reciever_id)){
            Intent intent=new Intent(this,SendMessageActivity.class);
            intent.putExtra("user_id_chat",user_id);
            intent.putExtra("reciever_id_chat",reciever_id);
            intent.putExtra("posted_by_chat",posted_by);
            intent.putExtra("parent",productDetailsActivityFlag);
            startActivity(intent);

        }else{
            Toast.makeText(this,"You Have Uploaded This Product",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the poster's public profile, passing the post under the same key it was found under.
     * PRODUCT_RESPONSE is checked before MoreResponse. A member tapping their own post sees a
     * toast instead.
     */
    private void onPostedByLayoutClicked() {
        PostResponse productsResponse = getIntent().getParcelableExtra("PRODUCT_RESPONSE");
        PostResponse moreResponse= getIntent().getParcelableExtra("MoreResponse");

        if(productsResponse!=null){
            if (productsResponse.getUserId().equalsIgnoreCase(AppPreferences.getMemberId(this))) {
                Toast.makeText(this, getString(R.string.youHaveUploadedThisProduct), Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(this, PublicProfilePageActivity.class);
                // After a successful like on a MoreResponse post, PRODUCT_RESPONSE is also set, so
                // the profile then receives the refreshed post under that key.
                intent.putExtra("PRODUCT_RESPONSE", (Parcelable) getIntent().getParcelableExtra("PRODUCT_RESPONSE"));
                startActivity(intent);
            }
        }else if(moreResponse!=null){
            if (moreResponse.getUserId().equalsIgnoreCase(AppPreferences.getMemberId(this))) {
                Toast.makeText(this, getString(R.string.youHaveUploadedThisProduct), Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(this, PublicProfilePageActivity.class);
                intent.putExtra("MoreResponse", (Parcelable) getIntent().getParcelableExtra("MoreResponse"));
                startActivity(intent);
            }
        }


    }

    /**
     * Handles posts opened from search and passes the Info object on under
     * PRODUCT_RESPONSE_FROM_SEARCH. Owner ids are compared ignoring case.
     */
    private void onPostedByLayoutClickedForSearch() {
        Info productsResponse = getIntent().getParcelableExtra("PRODUCT_RESPONSE_FROM_SEARCH");

        if (productsResponse!=null) {
            if (productsResponse.getUserId().equalsIgnoreCase(AppPreferences.getMemberId(this))) {
                Toast.makeText(this, getString(R.string.youHaveUploadedThisProduct), Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(this, PublicProfilePageActivity.class);
                intent.putExtra("PRODUCT_RESPONSE_FROM_SEARCH", (Parcelable) getIntent().getParcelableExtra("PRODUCT_RESPONSE_FROM_SEARCH"));
                startActivity(intent);
            }
        }
    }


    /**
     * Sends the reverse of the current like state: flag "0" (unlike) when likedBy matches the
     * member, and "1" (like) otherwise. The id comes from getPostId().
     */
    private void onLikeUnlikeButtonClicked() {
        PostResponse productsResponse = getIntent().getParcelableExtra("PRODUCT_RESPONSE");

        if (productsResponse != null) {
            // For example, likedBy "M12" and member id "m12" match ignoring case, so flag "0" is
            // sent.
            if (productsResponse.getLikedBy() != null && productsResponse.getLikedBy().equalsIgnoreCase(AppPreferences.getMemberId(this))) {
                callServerApi(productsResponse.getPostId(), "0");
            } else {
                callServerApi(productsResponse.getPostId(), "1");
            }
        }
    }

    /**
     * Search results are identified by getId() instead of getPostId(). The flag is chosen the same
     * way as in onLikeUnlikeButtonClicked.
     */
    private void onLikeUnlikeButtonClickedForSearch() {
        Info searchResponse = getIntent().getParcelableExtra("PRODUCT_RESPONSE_FROM_SEARCH");
        searchResponse.toString();
        searchResponse.getLikedBy();

        if (searchResponse != null) {
            if (searchResponse.getLikedBy() != null && searchResponse.getLikedBy().equalsIgnoreCase(AppPreferences.getMemberId(this))) {
                callServerApi(searchResponse.getId(), "0");
            } else {
                callServerApi(searchResponse.getId(), "1");
            }
        }
    }

    /**
     * Posts user_id, post_id and flag to like_unlike_post.php. flag is final because the callback
     * reads it to pick the toast text.
     */
    private void callServerApi(String id, final String flag) {
        Connection.with(this, "like_unlike_post.php")
                .addParameter("user_id", AppPreferences.getMemberId(this))
                .addParameter("post_id", id)
                .addParameter("flag", flag)
                .performNetworkCall(new ResponseCallback() {
                    @Override
                    public void onSuccess(JsonObject jsonObject) {
                        if (jsonObject != null) {
                            // Only a status of "Success", compared ignoring case, counts as done.
                            // Any other status shows no toast and skips the refresh.
                            if (jsonObject.get("status").getAsString().equalsIgnoreCase("Success")) {
                                /** Post has been updated, fetch the latest post info */
                                if (flag.equalsIgnoreCase("1")) {
                                    Toast.makeText(ProductDetailsActivity.this, getString(R.string.liked), Toast.LENGTH_SHORT).show();
                                } else if (flag.equalsIgnoreCase("0")) {
                                    Toast.makeText(ProductDetailsActivity.this, getString(R.string.unliked), Toast.LENGTH_SHORT).show();
                                }
                                // The server response to the like is not parsed. The heart and
                                // fields are redrawn only from the fresh copy that
                                // fetchUpdatedPostDetails loads.
                                fetchUpdatedPostDetails();
                            }
                        } else {
                            // A null body is treated like a network failure and shows the same
                            // failed toast as onFailure.
                            Toast.makeText(ProductDetailsActivity.this, getString(R.string.failed), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        Toast.makeText(ProductDetailsActivity.this, getString(R.string.failed), Toast.LENGTH_SHORT).show();
                    }
                }, true);
    }

    /**
     * Loads the current post from get_post_details.php, using the post id of whichever extra is
     * present, with PRODUCT_RESPONSE checked first. The carousel and title are not rebuilt here.
     */
    private void fetchUpdatedPostDetails() {
        final PostResponse postResponse = getIntent().getParcelableExtra("PRODUCT_RESPONSE");
        final Info productResponse = getIntent().getParcelableExtra("PRODUCT_RESPONSE_FROM_SEARCH");

       if(getIntent().getParcelableExtra("PRODUCT_RESPONSE")!=null){
        Connection.with(this, "get_post_details.php")
                .addParameter("post_id", postResponse.getPostId())
                .performNetworkCall(new ResponseCallback() {
                    @Override
                    public void onSuccess(JsonObject jsonObject) {
                        if (jsonObject != null) {
                            // The body is parsed with Gson into a PostResponse and saved under
                            // PRODUCT_RESPONSE. The next tap then reads the new likedBy and sends
                            // the opposite flag.
                            PostResponse post = new Gson().fromJson(jsonObject.toString(), PostResponse.class);
                            getIntent().putExtra("PRODUCT_RESPONSE", post);
                            // setUpActivity redraws the heart, text fields and card visibility
                            // from the fresh copy.
                            setUpActivity(post);
                        } else {
                            Toast.makeText(ProductDetailsActivity.this, getString(R.string.failedToFetchUpdatedInfo), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        Toast.makeText(ProductDetailsActivity.this, getString(R.string.failedToFetchUpdatedInfo), Toast.LENGTH_SHORT).show();
                    }
                }, true);
       }else if(getIntent().getParcelableExtra("PRODUCT_RESPONSE_FROM_SEARCH")!=null){
           Connection.with(this, "get_post_details.php")
                   .addParameter("post_id", productResponse.getId())
                   .performNetworkCall(new ResponseCallback() {
                       @Override
                       public void onSuccess(JsonObject jsonObject) {
                           if (jsonObject != null) {
                               // Posts opened from search are also stored as a PostResponse under
                               // PRODUCT_RESPONSE. From then on, the like, chat, posted-by and
                               // speaker handlers take their PRODUCT_RESPONSE branches.
                               PostResponse post = new Gson().fromJson(jsonObject.toString(), PostResponse.class);
                               getIntent().putExtra("PRODUCT_RESPONSE", post);
                               setUpActivity(post);
                           } else {
                               Toast.makeText(ProductDetailsActivity.this, getString(R.string.failedToFetchUpdatedInfo), Toast.LENGTH_SHORT).show();
                           }
                       }

                       @Override
                       public void onFailure(String error) {
                           Toast.makeText(ProductDetailsActivity.this, getString(R.string.failedToFetchUpdatedInfo), Toast.LENGTH_SHORT).show();
                       }
                   }, true);
       }

    }
}
