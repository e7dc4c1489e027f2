/*
 * Parcelable holder for one contact, so a Contact can travel inside an Intent or Bundle and be
 * rebuilt on the other side. writeToParcel and the Parcel constructor must handle the three
 * strings in the same order.
 */
package com.ixmenia.uniflea.entity.profileresponse;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One contact of the member: the contact's member id, name and image file name.
 */
public class Contact implements Parcelable {
    private String memberId;
    private String name;
    private String image;

    /**
     * Leaves every field null; only the Parcel constructor sets them.
     */
    public Contact() {
    }

    public String getMemberId() {
        return memberId;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    protected Contact(Parcel in) {
        memberId = in.readString();
        name = in.readString();
        image = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(memberId);
        dest.writeString(name);
        dest.writeString(image);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild Contacts, and arrays of them,
     * from a Parcel.
     */
    public static final Creator<Contact> CREATOR = new Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel in) {
            return new Contact(in);
        }

        @Override
        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };
}
