/*
 * Cost subclass that records a Float counter together with the Machinery and Product involved, and
 * reports its type as "machinery". writeToParcel appends these three fields after Cost's own data.
 * The private Parcel constructor reads them back in the same order, and CREATOR is the entry point
 * used when unparcelling.
 */
package com.elsalia.entity.finance;

import android.os.Parcel;
import android.os.Parcelable;

import com.elsalia.entity.generic_data.Machinery;
import com.elsalia.entity.warehouse.Product;

public class MachineryCost extends Cost {

    private Float counter;
    private Machinery machinery;
    private Product product;

    public MachineryCost() {

    }

    @Override
    public String getType() {
        return "machinery";
    }

    public Float getCounter() {
        return counter;
    }

    public void setCounter(Float counter) {
        this.counter = counter;
    }

    public Machinery getMachinery() {
        return machinery;
    }

    public void setMachinery(Machinery machinery) {
        this.machinery = machinery;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // writeValue tags the value with its type, so a null counter comes back as null instead of
        // failing.
        parcel.writeValue(counter);
        // Machinery parcels only its id, brand and model, so its other fields come back at their
        // defaults after the round trip.
        parcel.writeParcelable(machinery, flags);
        parcel.writeParcelable(product, flags);
    }
    private MachineryCost(Parcel in) {
        // Reads must mirror the write order: Cost's data first, then counter, machinery and
        // product. Swapping any two of these would misread the stream.
        super(in);
        counter = (Float) in.readValue(Float.class.getClassLoader());
        machinery = in.readParcelable(Machinery.class.getClassLoader());
        product = in.readParcelable(Product.class.getClassLoader());
    }


    public static final Parcelable.Creator<MachineryCost> CREATOR = new Parcelable.Creator<MachineryCost>() {
        @Override
        public MachineryCost createFromParcel(Parcel in) {
            return new MachineryCost(in);
        }

        @Override
        public MachineryCost[] newArray(int size) {
            return new MachineryCost[size];
        }
    };
}
