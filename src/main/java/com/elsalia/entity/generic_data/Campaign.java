package com.elsalia.entity.generic_data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Campaign (agricultural season) that crops and actions belong to. Shown in spinners by its name.
 */
public class Campaign implements Parcelable {

    private int id;
    private String name;

    public Campaign() {

    }

    public Campaign(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Text shown by an ArrayAdapter.
     */
    @Override
    public String toString() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor: id, name.
        dest.writeInt(this.id);
        dest.writeString(this.name);
    }

    protected Campaign(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<Campaign> CREATOR = new Parcelable.Creator<Campaign>() {
        @Override
        public Campaign createFromParcel(Parcel source) {
            return new Campaign(source);
        }

        @Override
        public Campaign[] newArray(int size) {
            return new Campaign[size];
        }
    };
}
