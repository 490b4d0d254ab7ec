/*
 * Product subclass holding a fertilizer's registration and description strings, three Float fields
 * n, p and k, and two flags. Only registerNumber has a setter, and only it and n, p, k have
 * getters.
 */
package com.elsalia.entity.generic_data;

import com.elsalia.entity.warehouse.Product;

public class Fertilizer extends Product {
    private String registerNumber;
    private String manufacturer;
    private String composition;
    private String category;
    private String type;
    private String body;
    private String rawMaterial;
    /**
     * These are boxed Floats, so their getters return null when the values were never set.
     */
    private Float n;
    private Float p;
    private Float k;
    private String code;
    private Boolean ecological;
    private String presentation;
    private Boolean enabled;

    public String getRegisterNumber() {
        return registerNumber;
    }

    public void setRegisterNumber(String registerNumber) {
        this.registerNumber = registerNumber;
    }

    public Float getN() {
        return n;
    }

    public Float getP() {
        return p;
    }

    public Float getK() {
        return k;
    }

}
