package com.elsalia.entity.generic_data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Type of a phytosanitary product (for example herbicide or fungicide). ProductFito lists these
 * by name and parcels them as list elements.
 */
public class ProductFitoType implements Parcelable {

    private String name;

    public ProductFitoType() {

    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
    }

    protected ProductFitoType(Parcel in) {
        this.name = in.readString();
    }

    public static final Parcelable.Creator<ProductFitoType> CREATOR = new Parcelable.Creator<ProductFitoType>() {
        @Override
        public ProductFitoType createFromParcel(Parcel source) {
            return new ProductFitoType(source);
        }

        @Override
        public ProductFitoType[] newArray(int size) {
            return new ProductFitoType[size];
        }
    };
}
