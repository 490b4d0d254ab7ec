package com.elsalia.entity.generic_data;

import com.elsalia.entity.farm.Farmgroup;

/**
 * Supplier of the farm group (seeds, products). A global supplier is shared by every farm group.
 * The field names are the JSON keys, since a planting action is read with a plain Gson. Shown in
 * spinners by its name.
 */
public class Supplier {

    private int id;
    private Farmgroup farmGroup;
    private String name;
    private String companyId;
    private String address;
    private String city;
    private String province;
    private String zip;
    private String phone;
    private String rgseaa;
    private String description;
    private boolean global;
    private String updatedAt;

    public Supplier() {

    }

    /**
     * Used for the "not assigned" spinner entry, whose id is -1.
     */
    public Supplier(int id, String name) {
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

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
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

    public String getRgseaa() {
        return rgseaa;
    }

    public void setRgseaa(String rgseaa) {
        this.rgseaa = rgseaa;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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
     * Text shown by an ArrayAdapter (supplier spinners).
     */
    @Override
    public String toString() {
        return name;
    }
}
