/*
 * Plain holder for a customer's identity, contact and registry fields, with getters and setters
 * and no parcel support. ProductCost therefore parcels only the customer's id and name and
 * rebuilds a partial customer with the two-argument constructor. toString returns the name, so
 * adapters that render items as text show the customer by name.
 */
package com.elsalia.entity.generic_data;

import com.elsalia.entity.farm.Farmgroup;

/**
 * Client or customer of the farm group, for example the buyer of a harvest. A global customer
 * is shared by every farm group. Shown in spinners by its name.
 */
public class ClientCustomer {

    /**
     * Primitive, so a customer built with the no-argument constructor has id 0.
     */
    private int id;
    private Farmgroup farmGroup;
    private String name;
    private String nif;
    private String address;
    private String rgseaa;
    private String city;
    private String province;
    private String zip;
    private String phone;
    private String description;
    private String ropo;
    /**
     * Defaults to false, including for customers built with the two-argument constructor.
     */
    private boolean global;
    private String updatedAt;

    public ClientCustomer() {

    }

    /**
     * Used for the "not assigned" spinner entry, whose id is -1.
     */
    public ClientCustomer(int id, String name) {
        // Sets only id and name; farmGroup and all the other strings stay null.
        this.id = id;
        this.name = name;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRgseaa() {
        return rgseaa;
    }

    public void setRgseaa(String rgseaa) {
        this.rgseaa = rgseaa;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRopo() {
        return ropo;
    }

    public void setRopo(String ropo) {
        this.ropo = ropo;
    }

    public boolean isGlobal() {
        return global;
    }

    public void setGlobal(boolean global) {
        this.global = global;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Text shown by an ArrayAdapter (customer spinners).
     */
    @Override
    public String toString() {
        // Returns null for a customer that has no name set.
        return name;
    }
}
