/*
 * Holds one post's fields as Gson fills them, and flattens them into a Parcel for passing between
 * screens. Every field is a String except images, a list of PostImages written with
 * PostImages.CREATOR. The parcel constructor must read fields in exactly the order writeToParcel
 * writes them, since a Parcel stores no field names. Adding a field therefore means adding it at
 * the same position in both.
 */
package com.ixmenia.uniflea.entity.exploretab.foryou;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One post (a product, service or event) as the web API returns it. It is Parcelable so that
 * screens can hand it on in intents; "new" is a Java keyword, so that key maps to isNew.
 */
public class PostResponse implements Parcelable {
    private String postId;
    private String title;
    private String tag;
    private String description;
    private String price;
    private String pickup;
    private String shipping;
    @SerializedName("new")
    private String isNew;
    private String used;
    private String categoryId;
    private String categoryName;
    /**
     * Photos as PostImages records. The image field below is a separate single String.
     */
    private ArrayList<PostImages> images;
    private String image;
    private String audios;
    private String likedBy;
    private String postedBy;
    private String area;
    private String city;
    private String state;
    private String userId;

    /**
     * A no-argument constructor lets Gson create the object and then set the fields by name.
     */
    public PostResponse() {
    }

    public String getPostId() {
        return postId;
    }

    public String getTitle() {
        return title;
    }

    public String getTag() {
        return tag;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }

    public String getPickup() {
        return pickup;
    }

    public String getShipping() {
        return shipping;
    }

    public String getNew() {
        return isNew;
    }

    public String getUsed() {
        return used;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public ArrayList<PostImages> getImages() {
        return images;
    }

    public String getImage() {
        return image;
    }

    public String getAudios() {
        return audios;
    }

    /**
     * This is the only setter, so audios is the one field a caller can change after parsing.
     */
    public void setAudios(String audios) {
        this.audios = audios;
    }

    public String getLikedBy() {
        return likedBy;
    }

    public String getPostedBy() {
        return postedBy;
    }

    public String getArea() {
        return area;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Reads the twenty fields in writeToParcel's order. images is rebuilt as a new ArrayList
     * through PostImages.CREATOR, and a null list written by writeTypedList comes back as null.
     */
    protected PostResponse(Parcel in) {
        postId = in.readString();
        title = in.readString();
        tag = in.readString();
        description = in.readString();
        price = in.readString();
        pickup = in.readString();
        shipping = in.readString();
        isNew = in.readString();
        used = in.readString();
        categoryId = in.readString();
        categoryName = in.readString();
        images = in.createTypedArrayList(PostImages.CREATOR);
        image = in.readString();
        audios = in.readString();
        likedBy = in.readString();
        postedBy = in.readString();
        area = in.readString();
        city = in.readString();
        state = in.readString();
        userId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(postId);
        dest.writeString(title);
        dest.writeString(tag);
        dest.writeString(description);
        dest.writeString(price);
        dest.writeString(pickup);
        dest.writeString(shipping);
        dest.writeString(isNew);
        dest.writeString(used);
        dest.writeString(categoryId);
        dest.writeString(categoryName);
        // writeTypedList stores the list size and then each PostImages, so images must be read
        // back with createTypedArrayList at this same position.
        dest.writeTypedList(images);
        dest.writeString(image);
        dest.writeString(audios);
        dest.writeString(likedBy);
        dest.writeString(postedBy);
        dest.writeString(area);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(userId);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags apply.
        return 0;
    }

    /**
     * Android looks up this public static CREATOR field to rebuild a PostResponse from a parcel.
     * newArray serves typed arrays.
     */
    public static final Creator<PostResponse> CREATOR = new Creator<PostResponse>() {
        @Override
        public PostResponse createFromParcel(Parcel in) {
            return new PostResponse(in);
        }

        @Override
        public PostResponse[] newArray(int size) {
            return new PostResponse[size];
        }
    };
}
