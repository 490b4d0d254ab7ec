/*
 * Holds a farm's identity, contact and registry data, together with the user's role and message
 * count, and passes them between Android components as a Parcelable. writeToParcel writes the
 * fields in a fixed order, and the protected Parcel constructor reads them back in that same
 * order. CREATOR exposes that constructor to the framework. The farm group is reduced to its id,
 * so an unparcelled farm holds a new Farmgroup carrying only that id.
 */
package com.elsalia.entity.farm;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Farm (explotación) of the current user. userRole and messagesCount are not part of the farm JSON:
 * FarmAdapter stamps them on read, and FarmDataSource keeps them with the farm row.
 */
public class Farm implements Parcelable {

    /**
     * Primitive, so a farm whose id was never set holds 0 and parcels as 0.
     */
    private int id;
    /**
     * May be null; the parcel records this with a presence byte.
     */
    private Farmgroup farmGroup;
    private String name;
    private String nif;
    private String phone;
    private String mobilePhone;
    private String address;
    private String city;
    private String postalCode;
    private String province;
    private String mail;
    private String registroExplotaciones;
    private String registroExplotacionesAutonomico;
    private String userRole;
    /**
     * Stays 0 when never set.
     */
    private int messagesCount;

    public Farm() {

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getRegistroExplotaciones() {
        return registroExplotaciones;
    }

    public void setRegistroExplotaciones(String registroExplotaciones) {
        this.registroExplotaciones = registroExplotaciones;
    }

    public String getRegistroExplotacionesAutonomico() {
        return registroExplotacionesAutonomico;
    }

    public void setRegistroExplotacionesAutonomico(String registroExplotacionesAutonomico) {
        this.registroExplotacionesAutonomico = registroExplotacionesAutonomico;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public int getMessagesCount() {
        return messagesCount;
    }

    public void setMessagesCount(int messagesCount) {
        this.messagesCount = messagesCount;
    }

    @Override
    public int describeContents() {
        // 0 because a farm holds no file descriptors.
        return 0;
    }

    /**
     * Must stay in step with the Parcel constructor. Farmgroup is not Parcelable, so only its id is
     * written, after a presence byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        // For a farm in group 7 this writes 1 and then 7. With no group it writes only 0, so the
        // reader must check the byte before it reads an int.
        dest.writeByte((byte) (this.farmGroup != null ? 1 : 0));
        if (this.farmGroup != null) {
            dest.writeInt(this.farmGroup.getId());
        }
        dest.writeString(this.name);
        dest.writeString(this.nif);
        dest.writeString(this.phone);
        dest.writeString(this.mobilePhone);
        dest.writeString(this.address);
        dest.writeString(this.city);
        dest.writeString(this.postalCode);
        dest.writeString(this.province);
        dest.writeString(this.mail);
        dest.writeString(this.registroExplotaciones);
        dest.writeString(this.registroExplotacionesAutonomico);
        // Role and count go into the parcel as well, so they survive a round trip even though they
        // are not part of the farm JSON.
        dest.writeString(this.userRole);
        dest.writeInt(this.messagesCount);
    }

    protected Farm(Parcel in) {
        this.id = in.readInt();
        // Any nonzero byte means a group follows. Reading its int only in that case keeps every
        // later read aligned: after a 0 byte, the next value read is name.
        if (in.readByte() != 0) {
            // Builds a new Farmgroup with the parcelled id rather than the object that was
            // written.
            this.farmGroup = new Farmgroup(in.readInt());
        }
        this.name = in.readString();
        this.nif = in.readString();
        this.phone = in.readString();
        this.mobilePhone = in.readString();
        this.address = in.readString();
        this.city = in.readString();
        this.postalCode = in.readString();
        this.province = in.readString();
        this.mail = in.readString();
        this.registroExplotaciones = in.readString();
        this.registroExplotacionesAutonomico = in.readString();
        this.userRole = in.readString();
        this.messagesCount = in.readInt();
    }

    /**
     * Parcelable requires a static field with exactly this name; the framework finds it when
     * rebuilding a Farm.
     */
    public static final Parcelable.Creator<Farm> CREATOR = new Parcelable.Creator<Farm>() {
        @Override
        public Farm createFromParcel(Parcel source) {
            return new Farm(source);
        }

        @Override
        public Farm[] newArray(int size) {
            // Returns an array of nulls of the requested size.
            return new Farm[size];
        }
    };
}
