/*
 * Holds one stored photo's id and file name and can be written to and read from a Parcel, so lists
 * of photos can travel inside PostResponse and Info. The parcel constructor reads the fields in
 * the same order writeToParcel writes them.
 */
package com.ixmenia.uniflea.entity.exploretab.foryou;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One stored photo of a post: its id and the file name under the uploads folder.
 */
public class PostImages implements Parcelable {
    private String id;
    private String fileName;

    public PostImages() {
    }

    public String getId() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Must read id and then fileName to match writeToParcel; swapping the order on one side swaps
     * the two values.
     */
    protected PostImages(Parcel in) {
        id = in.readString();
        fileName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(fileName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PostImages> CREATOR = new Creator<PostImages>() {
        @Override
        public PostImages createFromParcel(Parcel in) {
            return new PostImages(in);
        }

        @Override
        public PostImages[] newArray(int size) {
            return new PostImages[size];
        }
    };
}
