/*
 * Holds one worker's record and carries it between Android components as a Parcelable.
 * writeToParcel writes the fields in a fixed order, and the protected Parcel constructor, reached
 * through CREATOR, reads them back in that same order, so any field that is added or moved must
 * change in both. The farm group is reduced to its id on the way out and rebuilt from that id on
 * the way in. Equality and hashing use the id alone, so two instances with different names but the
 * same id count as equal.
 */
package com.elsalia.entity.generic_data;

import android.os.Parcel;
import android.os.Parcelable;

import com.elsalia.entity.farm.Farmgroup;

/**
 * Worker (or consultant) of the farm group, with the phytosanitary licences held. A global worker
 * is shared by every farm group.
 */
public class Worker implements Parcelable {

    private int id;
    /**
     * May be null; writeToParcel then writes a 0 flag and no id, and the Parcel constructor leaves
     * it null.
     */
    private Farmgroup farmGroup;
    private String name;
    private String nif;
    private String ropo;
    private String licenseNumber;
    private boolean driverLicenseBasic;
    private boolean driverLicenseQualified;
    private boolean driverLicenseFumigate;
    private boolean driverLicensePilot;
    private boolean consultant;
    private boolean ecological;
    private boolean global;
    /**
     * Registration, deregistration and update dates are kept as plain strings, with no parsing in
     * this class.
     */
    private String registrationDate;
    private String deregistrationDate;
    private String updatedAt;

    public Worker() {

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Farmgroup getFarmGroup() {
        return farmGroup;
    }

    public void setFarmGroup(Farmgroup farmGroup) {
        this.farmGroup = farmGroup;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNif() {
        return nif;
    }

    public void setNif(String nif) {
        this.nif = nif;
    }

    public String getRopo() {
        return ropo;
    }

    public void setRopo(String ropo) {
        this.ropo = ropo;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    public boolean isDriverLicenseBasic() {
        return driverLicenseBasic;
    }

    public void setDriverLicenseBasic(boolean driverLicenseBasic) {
        this.driverLicenseBasic = driverLicenseBasic;
    }

    public boolean isDriverLicenseQualified() {
        return driverLicenseQualified;
    }

    public void setDriverLicenseQualified(boolean driverLicenseQualified) {
        this.driverLicenseQualified = driverLicenseQualified;
    }

    public boolean isDriverLicenseFumigate() {
        return driverLicenseFumigate;
    }

    public void setDriverLicenseFumigate(boolean driverLicenseFumigate) {
        this.driverLicenseFumigate = driverLicenseFumigate;
    }

    public boolean isDriverLicensePilot() {
        return driverLicensePilot;
    }

    public void setDriverLicensePilot(boolean driverLicensePilot) {
        this.driverLicensePilot = driverLicensePilot;
    }

    public boolean isConsultant() {
        return consultant;
    }

    public void setConsultant(boolean consultant) {
        this.consultant = consultant;
    }

    public boolean isEcological() {
        return ecological;
    }

    public void setEcological(boolean ecological) {
        this.ecological = ecological;
    }

    public boolean isGlobal() {
        return global;
    }

    public void setGlobal(boolean global) {
        this.global = global;
    }

    public String getRegistrationDate() {
        return registrationDate;
    }

    public void setRegistrationDate(String registrationDate) {
        this.registrationDate = registrationDate;
    }

    public String getDeregistrationDate() {
        return deregistrationDate;
    }

    public void setDeregistrationDate(String deregistrationDate) {
        this.deregistrationDate = deregistrationDate;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor. Farmgroup is not Parcelable, so only its
        // id travels, after a byte that is 1 when there is a farm group and 0 when it is null.
        dest.writeInt(this.id);
        // The flag byte comes first so the reader knows whether an id int follows; without it a
        // null farm group would shift every later field.
        dest.writeByte((byte) (this.farmGroup != null ? 1 : 0));
        if (this.farmGroup != null) {
            dest.writeInt(this.farmGroup.getId());
        }
        dest.writeString(this.name);
        dest.writeString(this.nif);
        dest.writeString(this.ropo);
        dest.writeString(this.licenseNumber);
        // Each of the seven flags is written as one byte, 1 for true and 0 for false, in the same
        // order the constructor reads them.
        dest.writeByte((byte) (this.driverLicenseBasic ? 1 : 0));
        dest.writeByte((byte) (this.driverLicenseQualified ? 1 : 0));
        dest.writeByte((byte) (this.driverLicenseFumigate ? 1 : 0));
        dest.writeByte((byte) (this.driverLicensePilot ? 1 : 0));
        dest.writeByte((byte) (this.consultant ? 1 : 0));
        dest.writeByte((byte) (this.ecological ? 1 : 0));
        dest.writeByte((byte) (this.global ? 1 : 0));
        // writeString accepts null, so absent dates travel as null and come back as null.
        dest.writeString(this.registrationDate);
        dest.writeString(this.deregistrationDate);
        dest.writeString(this.updatedAt);
    }

    /**
     * Rebuilds a worker from a parcel written by writeToParcel; the reads must match the writes
     * one for one, since the parcel carries no field names.
     */
    protected Worker(Parcel in) {
        this.id = in.readInt();
        if (in.readByte() != 0) {
            // Only the id is restored here, through the Farmgroup(int) constructor.
            this.farmGroup = new Farmgroup(in.readInt());
        }
        this.name = in.readString();
        this.nif = in.readString();
        this.ropo = in.readString();
        this.licenseNumber = in.readString();
        this.driverLicenseBasic = in.readByte() != 0;
        this.driverLicenseQualified = in.readByte() != 0;
        this.driverLicenseFumigate = in.readByte() != 0;
        this.driverLicensePilot = in.readByte() != 0;
        this.consultant = in.readByte() != 0;
        this.ecological = in.readByte() != 0;
        this.global = in.readByte() != 0;
        this.registrationDate = in.readString();
        this.deregistrationDate = in.readString();
        this.updatedAt = in.readString();
    }

    /**
     * Android finds this public static field by name when unparcelling a Worker, so it must keep
     * the name CREATOR.
     */
    public static final Parcelable.Creator<Worker> CREATOR = new Parcelable.Creator<Worker>() {
        @Override
        public Worker createFromParcel(Parcel source) {
            return new Worker(source);
        }

        @Override
        public Worker[] newArray(int size) {
            return new Worker[size];
        }
    };

    /**
     * Equality depends only on id, as for Machinery: the select dialog matches the chosen workers
     * against the ones it reads from the database.
     */
    @Override
    public boolean equals(Object obj) {
        // Compares ids only: a Worker with id 7 equals any other Worker with id 7, whatever its
        // other fields; a null or non-Worker argument gives false.
        return obj instanceof Worker && this.id == ((Worker) obj).getId();
    }

    @Override
    public int hashCode() {
        // Returns the id so that workers equal under equals always share a hash code, as
        // hash-based collections need.
        return id;
    }
}
