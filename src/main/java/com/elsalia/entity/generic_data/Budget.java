/*
 * Holds the fields of one budget request and carries them across Android components as a
 * Parcelable. The form fills it through the setters. writeToParcel writes ten values in a fixed
 * order, and the protected Parcel constructor reads them back in the same order. The phone and
 * zipcode are boxed Integers so that an unset value can stay null, while the other eight fields
 * are strings.
 */
package com.elsalia.entity.generic_data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Budget (quote) request sent from the marketplace form. timing is a date in the app's display
 * format; phone and zipcode stay null until set.
 */
public class Budget implements Parcelable {

    private String name;
    private String email;
    /**
     * Kept as a number; null until setPhone is called.
     */
    private Integer phone;
    /**
     * Kept as a number; null until setZipcode is called.
     */
    private Integer zipcode;
    private String crops;
    private String origin;
    private String product;
    private String quantity;
    private String timing;
    private String packages;

    public Budget() {

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Integer getPhone() {
        return phone;
    }

    public void setPhone(Integer phone) {
        this.phone = phone;
    }

    public Integer getZipcode() {
        return zipcode;
    }

    public void setZipcode(Integer zipcode) {
        this.zipcode = zipcode;
    }

    public String getCrops() {
        return crops;
    }

    public void setCrops(String crops) {
        this.crops = crops;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getTiming() {
        return timing;
    }

    public void setTiming(String timing) {
        this.timing = timing;
    }

    public String getPackages() {
        return packages;
    }

    public void setPackages(String packages) {
        this.packages = packages;
    }

    @Override
    public int describeContents() {
        // 0 because a budget holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor. writeValue keeps a null phone or zipcode
        // as null.
        dest.writeString(this.name);
        dest.writeString(this.email);
        dest.writeValue(this.phone);
        dest.writeValue(this.zipcode);
        dest.writeString(this.crops);
        dest.writeString(this.origin);
        dest.writeString(this.product);
        dest.writeString(this.quantity);
        dest.writeString(this.timing);
        dest.writeString(this.packages);
    }

    /**
     * Reads in the write order: name, email, phone, zipcode, then crops, origin, product,
     * quantity, timing and packages. A reordering on either side would put values into the wrong
     * fields.
     */
    protected Budget(Parcel in) {
        this.name = in.readString();
        this.email = in.readString();
        // readValue returns what writeValue stored, so a null phone comes back as null rather than
        // 0 and the cast holds.
        this.phone = (Integer) in.readValue(Integer.class.getClassLoader());
        this.zipcode = (Integer) in.readValue(Integer.class.getClassLoader());
        this.crops = in.readString();
        this.origin = in.readString();
        this.product = in.readString();
        this.quantity = in.readString();
        this.timing = in.readString();
        this.packages = in.readString();
    }

    /**
     * Parcelable requires a static field with this name; the framework uses it to rebuild a
     * Budget.
     */
    public static final Parcelable.Creator<Budget> CREATOR = new Parcelable.Creator<Budget>() {
        @Override
        public Budget createFromParcel(Parcel source) {
            return new Budget(source);
        }

        @Override
        public Budget[] newArray(int size) {
            // Returns an array of nulls of the requested size.
            return new Budget[size];
        }
    };
}
