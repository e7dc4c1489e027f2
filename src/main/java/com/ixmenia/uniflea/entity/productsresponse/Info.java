/*
 * Holds one search result as Gson builds it and carries it through parcels, as when SearchAdapter
 * puts it in an intent extra. Its photos come in two shapes: image, a list of PostImages, and
 * images, a single file name. SearchAdapter takes the first list entry and falls back to the name.
 * The parcel constructor must read fields in the same order writeToParcel writes them.
 */
package com.ixmenia.uniflea.entity.productsresponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ixmenia.uniflea.entity.exploretab.foryou.PostImages;

import java.util.List;

/**
 * One search result from search.php. getImage() lists the post's photos, and getImages() holds
 * a single file name.
 */
public class Info implements Parcelable {
    private String id;
    private String title;
    private String tag;
    private String price;
    private String description;
    private String postedBy;
    private String likedBy;
    private String area;
    private String city;
    private String state;
    private String userId;
    private String category;
    /**
     * The JSON key "new" is a Java keyword, so it is mapped onto isNew.
     */
    @SerializedName("new")
    private String isNew;
    private String shipping;
    private String audio;
    /**
     * May be null or empty, which is why SearchAdapter checks for both before calling get(0).
     */
    private List<PostImages> image;
    private String images;

    public Info() {
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTag() {
        return tag;
    }

    public String getPrice() {
        return price;
    }

    public String getDescription() {
        return description;
    }

    public String getPostedBy() {
        return postedBy;
    }

    public String getLikedBy() {
        return likedBy;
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

    public String getCategory() {
        return category;
    }

    public String getNew() {
        return isNew;
    }

    public String getShipping() {
        return shipping;
    }

    public String getAudio() {
        return audio;
    }

    public List<PostImages> getImage() {
        return image;
    }

    public String getImages() {
        return images;
    }

    /**
     * Reads the seventeen fields in writeToParcel's order. image comes back through
     * PostImages.CREATOR as a new list, or as null if null was written.
     */
    protected Info(Parcel in) {
        id = in.readString();
        title = in.readString();
        tag = in.readString();
        price = in.readString();
        description = in.readString();
        postedBy = in.readString();
        likedBy = in.readString();
        area = in.readString();
        city = in.readString();
        state = in.readString();
        userId = in.readString();
        category = in.readString();
        isNew = in.readString();
        shipping = in.readString();
        audio = in.readString();
        image = in.createTypedArrayList(PostImages.CREATOR);
        images = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(tag);
        dest.writeString(price);
        dest.writeString(description);
        dest.writeString(postedBy);
        dest.writeString(likedBy);
        dest.writeString(area);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(userId);
        dest.writeString(category);
        dest.writeString(isNew);
        dest.writeString(shipping);
        dest.writeString(audio);
        // The typed list sits between the audio and images strings. Writing it elsewhere without
        // moving the matching read breaks every field after it.
        dest.writeTypedList(image);
        dest.writeString(images);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this static CREATOR to rebuild an Info from a parcel, including the extra that
     * SearchAdapter puts in its intent.
     */
    public static final Creator<Info> CREATOR = new Creator<Info>() {
        @Override
        public Info createFromParcel(Parcel in) {
            return new Info(in);
        }

        @Override
        public Info[] newArray(int size) {
            return new Info[size];
        }
    };
}
