package com.elsalia.entity.warehouse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * Warehouse product. productType ("fertilizer", "productfito", "cropproduct" or "fuelproduct")
 * names the subclass. The field names are the JSON keys, since some callers read products with a
 * plain Gson.
 */
public class Product implements Parcelable {

    @Expose
    private int id;
    @Expose
    private String commercialName;
    @Expose
    private String fullName;
    @Expose
    private String productType;

    public Product() {

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCommercialName() {
        return commercialName;
    }

    public void setCommercialName(String commercialName) {
        this.commercialName = commercialName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor: id, commercial name, full name, type.
        dest.writeInt(id);
        dest.writeString(commercialName);
        dest.writeString(fullName);
        dest.writeString(productType);
    }

    protected Product(Parcel in) {
        id = in.readInt();
        commercialName = in.readString();
        fullName = in.readString();
        productType = in.readString();
    }

    public static final Parcelable.Creator<Product> CREATOR = new Parcelable.Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };
}
