/*
 * Parcelable record of a machine: an id, brand and model, a MachineryType, a farm group, several
 * flags, and dates kept as Strings. Equality depends only on the numeric id, and getName joins
 * brand and model for display. A parcel carries only id, brand and model, so a Machinery passed
 * through one keeps its identity and name and loses every other field.
 */
package com.elsalia.entity.generic_data;

import android.os.Parcel;
import android.os.Parcelable;

import com.elsalia.entity.farm.Farmgroup;

public class Machinery implements Parcelable {


    private int id;
    private String brand;
    private String model;
    private MachineryType machineryType;
    private boolean ownership;
    /**
     * Dates are stored as raw Strings; this class neither parses nor checks their format.
     */
    private String adquisitionDate;
    private String insuranceRenewalDate;
    private String lastInspectionDate;
    private Farmgroup farmGroup;
    private boolean global;
    private boolean fito;
    private String plate;
    private String serialNumber;
    private String roma;

    public Machinery() {

    }

    /**
     * Sets model to an empty string, so getName gives "X " (with a trailing space) for brand "X"
     * rather than "X null".
     */
    public Machinery(int id, String brand) {
        this.id = id;
        this.brand = brand;
        this.model = "";
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public MachineryType getMachineryType() {
        return machineryType;
    }

    public void setMachineryType(MachineryType machineryType) {
        this.machineryType = machineryType;
    }

    public boolean isOwnership() {
        return ownership;
    }

    public void setOwnership(boolean ownership) {
        this.ownership = ownership;
    }

    public String getAdquisitionDate() {
        return adquisitionDate;
    }

    public void setAdquisitionDate(String adquisitionDate) {
        this.adquisitionDate = adquisitionDate;
    }

    public String getInsuranceRenewalDate() {
        return insuranceRenewalDate;
    }

    public void setInsuranceRenewalDate(String insuranceRenewalDate) {
        this.insuranceRenewalDate = insuranceRenewalDate;
    }

    public String getLastInspectionDate() {
        return lastInspectionDate;
    }

    public void setLastInspectionDate(String lastInspectionDate) {
        this.lastInspectionDate = lastInspectionDate;
    }

    public Farmgroup getFarmGroup() {
        return farmGroup;
    }

    public void setFarmGroup(Farmgroup farmGroup) {
        this.farmGroup = farmGroup;
    }

    public boolean isGlobal() {
        return global;
    }

    public void setGlobal(boolean global) {
        this.global = global;
    }

    public boolean isFito() {
        return fito;
    }

    public void setFito(boolean fito) {
        this.fito = fito;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getRoma() {
        return roma;
    }

    public void setRoma(String roma) {
        this.roma = roma;
    }

    /**
     * Uses plain concatenation, so a null part prints as "null": brand "A" with model null gives
     * "A null".
     */
    public String getName() {
        return brand + " " + model;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only these three fields. The Parcel constructor must read the same fields in the same
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.brand);
        dest.writeString(this.model);
    }

    /**
     * Fields absent from the parcel keep Java defaults: null for the objects and false for the
     * boolean flags. The constructor is protected, so subclasses can chain to it.
     */
    protected Machinery(Parcel in) {
        this.id = in.readInt();
        this.brand = in.readString();
        this.model = in.readString();
    }

    public static final Parcelable.Creator<Machinery> CREATOR = new Parcelable.Creator<Machinery>() {
        @Override
        public Machinery createFromParcel(Parcel source) {
            return new Machinery(source);
        }

        @Override
        public Machinery[] newArray(int size) {
            return new Machinery[size];
        }
    };

    /**
     * Two instances are equal exactly when their ids match, whatever their other fields hold. The
     * instanceof test alone already makes null and non-Machinery arguments return false.
     */
    @Override
    public boolean equals(Object obj) {

        boolean equals = false;

        if (obj != null && obj instanceof Machinery) {

            if (this.id == ((Machinery) obj).getId()) {

                equals = true;
            } else equals = false;
        }

        return equals;
    }

}
