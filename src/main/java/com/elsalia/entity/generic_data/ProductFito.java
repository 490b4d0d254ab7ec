/*
 * Product subclass describing a ProductFito entry: register number, active ingredient,
 * manufacturer, expiration date, general conditioning, a list of ProductFitoType entries and
 * several flags. getTypesSTR builds a comma-separated label from the type names and keeps it for
 * later calls. A parcel carries only the register number, manufacturer, types, active ingredient,
 * expiration date, general conditioning and favourite flag, in one fixed order shared by
 * writeToParcel and readFromParcel. The public Parcel constructor, and through it CREATOR,
 * delegate all reading to readFromParcel.
 */
package com.elsalia.entity.generic_data;

import android.os.Parcel;
import android.os.Parcelable;

import com.elsalia.entity.warehouse.Product;

import java.util.ArrayList;

public class ProductFito extends Product implements Parcelable {

    private String registerNumber;
    private String activeIngredient;
    private ArrayList<ProductFitoType> types;
    /**
     * Holds the cached label. Null means not yet built, so setting it to null makes getTypesSTR
     * rebuild it from types.
     */
    private String typesSTR;
    private String manufacturer;
    private String generalConditioning;
    private String expirationDate;
    private Boolean ecological;
    private Boolean enabled;
    private Boolean magrama;
    private Boolean alternative;
    private Integer securityTime;
    private boolean favourite;

    public ProductFito() {

    }

    /**
     * Public so CREATOR can build instances from a parcel; all field reading happens in
     * readFromParcel.
     */
    public ProductFito(Parcel parcel) {
        readFromParcel(parcel);
    }

    public String getRegisterNumber() {
        return registerNumber;
    }

    public void setRegisterNumber(String registerNumber) {
        this.registerNumber = registerNumber;
    }

    public String getActiveIngredient() {
        return activeIngredient;
    }

    public void setActiveIngredient(String activeIngredient) {
        this.activeIngredient = activeIngredient;
    }

    public ArrayList<ProductFitoType> getTypes() {
        return types;
    }

    public void setTypes(ArrayList<ProductFitoType> types) {
        this.types = types;
    }

    /**
     * Example: types named A, B and C give "A, B, C". A null or empty list gives an empty string,
     * which is then cached like any other result.
     */
    public String getTypesSTR() {

        // The label is built only on the first call. Later changes to types are not reflected
        // until typesSTR is reset through setTypesSTR(null).
        if (typesSTR == null) {

            StringBuilder s = new StringBuilder();

            if (this.types != null && !this.types.isEmpty()) {

                s.append(this.types.get(0).getName());

                // Show all but the first one.
                for (ProductFitoType value : this.types) {

                    if (this.types.indexOf(value) != 0) {
                        s.append(", ").append(value.getName());
                    }
                }
            }

            typesSTR = s.toString();
        }

        return typesSTR;
    }

    public void setTypesSTR(String typesSTR) {
        this.typesSTR = typesSTR;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getGeneralConditioning() {
        return generalConditioning;
    }

    public void setGeneralConditioning(String generalConditioning) {
        this.generalConditioning = generalConditioning;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    /**
     * Unboxes the Boolean field, so ecological must have been set before this is called.
     */
    public boolean isEcological() {
        return ecological;
    }

    public void setEcological(boolean ecological) {
        this.ecological = ecological;
    }

    /**
     * Same precondition as isEcological: enabled must have been set before this unboxes it.
     */
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in exactly the order writeToParcel writes. Product's fields and the other flags are
     * not read here, so they keep their defaults.
     */
    public void readFromParcel(Parcel in) {
        this.registerNumber = in.readString();
        this.manufacturer = in.readString();
        // Recreates the items written by writeList using ProductFitoType's class loader; a list
        // written as null reads back as null.
        this.types = in.readArrayList(ProductFitoType.class.getClassLoader());
        this.activeIngredient = in.readString();
        this.expirationDate = in.readString();
        this.generalConditioning = in.readString();
        // Any nonzero byte reads as true, matching the 1 or 0 that writeToParcel stores for
        // favourite.
        this.favourite = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.registerNumber);
        dest.writeString(this.manufacturer);
        dest.writeList(this.types);
        dest.writeString(this.activeIngredient);
        dest.writeString(this.expirationDate);
        dest.writeString(this.generalConditioning);
        dest.writeByte((byte) (favourite ? 1 : 0));
    }

    public static final Creator<ProductFito> CREATOR = new Creator<ProductFito>() {

        @Override
        public ProductFito createFromParcel(Parcel source) {
            return new ProductFito(source);
        }

        @Override
        public ProductFito[] newArray(int size) {
            return new ProductFito[size];
        }
    };

}
