/*
 * Crop holds one crop entry that links a Parcel, a CropSpecie and a Campaign with its cultivable
 * surface, a boolean flag and a distribution text, and it is Parcelable so Android can pass it
 * between components. writeToParcel emits the fields in a fixed sequence, and readFromParcel
 * consumes them in that same sequence; CREATOR and the parcel constructor both reach
 * readFromParcel. The nested Parcel, CropSpecie and Campaign each write and read their own
 * contents inside this stream.
 */
package com.elsalia.entity.parcel;

import android.os.Parcelable;

import com.elsalia.entity.generic_data.Campaign;

public class Crop implements Parcelable {

    private Integer id;
    private Parcel parcel;
    private Float superficieCultivable;
    private CropSpecie cropSpecie;
    private Boolean ogm;
    private String distribution;
    private Campaign campaign;

    /**
     * Android finds this static field by its exact name to rebuild Crop objects and arrays from a
     * parcel; getCREATOR returns this same instance.
     */
    public static final Creator<Crop> CREATOR = new Creator<Crop>() {
        @Override
        public Crop createFromParcel(android.os.Parcel in) {
            return new Crop(in);
        }

        @Override
        public Crop[] newArray(int size) {
            return new Crop[size];
        }
    };

    public Crop() {
    }

    public Crop(android.os.Parcel in) {
        readFromParcel(in);
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Parcel getParcel() {
        return parcel;
    }

    public void setParcel(Parcel parcel) {
        this.parcel = parcel;
    }

    public Float getSuperficieCultivable() {
        return superficieCultivable;
    }

    public void setSuperficieCultivable(Float superficieCultivable) {
        this.superficieCultivable = superficieCultivable;
    }

    public CropSpecie getCropSpecie() {
        return cropSpecie;
    }

    public void setCropSpecie(CropSpecie cropSpecie) {
        this.cropSpecie = cropSpecie;
    }

    public Boolean isOgm() {
        return ogm;
    }

    public void setOgm(Boolean ogm) {
        this.ogm = ogm;
    }

    public String getDistribution() {
        return distribution;
    }

    public void setDistribution(String distribution) {
        this.distribution = distribution;
    }

    public Campaign getCampaign() {
        return campaign;
    }

    public void setCampaign(Campaign campaign) {
        this.campaign = campaign;
    }

    public static Creator<Crop> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The reads follow the exact order writeToParcel wrote (id, parcel, campaign, surface, specie,
     * flag, distribution), which differs from field declaration order, so reordering either method
     * alone shifts every later value. Each nested type's class loader lets readParcelable find
     * that type's CREATOR.
     */
    public void readFromParcel(android.os.Parcel in) {
        id = in.readInt();
        parcel = in.readParcelable(Parcel.class.getClassLoader());
        campaign = in.readParcelable(Campaign.class.getClassLoader());
        superficieCultivable = in.readFloat();
        cropSpecie = in.readParcelable(CropSpecie.class.getClassLoader());
        // The flag travels as a single byte: true is written as 1 and false as 0, and any nonzero
        // byte reads back as true.
        ogm = in.readByte() != 0;
        distribution = in.readString();
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeParcelable(parcel, flags);
        dest.writeParcelable(campaign, flags);
        dest.writeFloat(superficieCultivable);
        dest.writeParcelable(cropSpecie, flags);
        dest.writeByte((byte) (ogm ? 1 : 0));
        dest.writeString(distribution);
    }
}
