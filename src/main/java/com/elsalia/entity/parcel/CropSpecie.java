/*
 * CropSpecie describes a crop species with an optional parent species, a farm group, names, a
 * type, a numeric code and arable and permanent flags, and it is Parcelable for passing between
 * Android components. Only the id and the full name cross a parcel: writeToParcel writes those two
 * and readFromParcel reads them back in the same order. An instance rebuilt from a parcel
 * therefore has every other field null, zero or false, including parent and farmGroup.
 */
package com.elsalia.entity.parcel;

import android.os.Parcelable;

import com.elsalia.entity.farm.Farmgroup;
import com.google.gson.annotations.Expose;

public class CropSpecie implements Parcelable {

    @Expose
    private Integer id;

    private Farmgroup farmGroup;

    private CropSpecie parent;

    private String pacName;

    private String name;

    private int magrama;

    private boolean arable;

    private String type;

    private boolean permanent;

    private String fullName;

    /**
     * Android looks this field up by name; createFromParcel delegates to the parcel constructor
     * and newArray only allocates an empty array of the requested size.
     */
    public static final Creator<CropSpecie> CREATOR = new Creator<CropSpecie>() {
        @Override
        public CropSpecie createFromParcel(android.os.Parcel in) {
            return new CropSpecie(in);
        }

        @Override
        public CropSpecie[] newArray(int size) {
            return new CropSpecie[size];
        }
    };

    public CropSpecie() {
    }

    public CropSpecie(android.os.Parcel in) {
        readFromParcel(in);
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Farmgroup getFarmGroup() {
        return farmGroup;
    }

    public void setFarmGroup(Farmgroup farmGroup) {
        this.farmGroup = farmGroup;
    }

    public CropSpecie getParent() {
        return parent;
    }

    public void setParent(CropSpecie parent) {
        this.parent = parent;
    }

    public String getPacName() {
        return pacName;
    }

    public void setPacName(String pacName) {
        this.pacName = pacName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMagrama() {
        return magrama;
    }

    public void setMagrama(int magrama) {
        this.magrama = magrama;
    }

    public boolean isArable() {
        return arable;
    }

    public void setArable(boolean arable) {
        this.arable = arable;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isPermanent() {
        return permanent;
    }

    public void setPermanent(boolean permanent) {
        this.permanent = permanent;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public static Creator<CropSpecie> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must match writeToParcel: the int id first, then the fullName string. The other
     * fields are left as they are, which on a fresh instance means their defaults.
     */
    public void readFromParcel(android.os.Parcel in) {
        id = in.readInt();
        fullName = in.readString();
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(fullName);
    }
}
