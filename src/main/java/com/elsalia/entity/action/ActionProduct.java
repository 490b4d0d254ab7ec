/*
 * Describes one product applied within an action group: the product, the amounts quantity,
 * density, dose and volumeTub, units, the nutrient values n, p and k, and text fields such as
 * justification, problem and invoice. Of the two object references, product is exposed to Gson
 * while actionGroup is not. A parcel round trip runs writeToParcel and then CREATOR, which calls
 * the protected Parcel constructor to read the same sequence back.
 */
package com.elsalia.entity.action;

import android.os.Parcel;
import android.os.Parcelable;

import com.elsalia.entity.warehouse.Product;
import com.google.gson.annotations.Expose;

public class ActionProduct implements Parcelable {

    @Expose
    private Integer id;
    private ActionGroup actionGroup;
    @Expose
    private Product product;
    @Expose
    private String justification;
    @Expose
    private String problem;
    /**
     * The numeric fields are boxed so a missing value stays null instead of 0, and writeValue and
     * readValue carry that null through a parcel.
     */
    @Expose
    private Float quantity;
    @Expose
    private Float density;
    @Expose
    private Float dose;
    @Expose
    private String units;
    @Expose
    private Float volumeTub;
    @Expose
    private String activeIngredient;
    @Expose
    private String npk;
    @Expose
    private Integer termSecurity;
    @Expose
    private String type;
    @Expose
    private String invoice;
    @Expose
    private Float n;
    @Expose
    private Float p;
    @Expose
    private Float k;

    public ActionProduct() {
    }

    /**
     * Unboxes id, so this throws NullPointerException while id is still null, e.g. on a product
     * built with the no-argument constructor and never given an id.
     */
    public int getId() {
        return id;
    }

    /**
     * Takes a primitive, so it never stores null; id can only be null when Gson or the parcel
     * leaves it so.
     */
    public void setId(int id) {
        this.id = id;
    }

    public ActionGroup getActionGroup() {
        return actionGroup;
    }

    public void setActionGroup(ActionGroup actionGroup) {
        this.actionGroup = actionGroup;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public String getJustification() {
        return justification;
    }

    public void setJustification(String justification) {
        this.justification = justification;
    }

    public String getProblem() {
        return problem;
    }

    public void setProblem(String problem) {
        this.problem = problem;
    }

    public Float getQuantity() {
        return quantity;
    }

    public void setQuantity(Float quantity) {
        this.quantity = quantity;
    }

    public Float getDensity() {
        return density;
    }

    public void setDensity(Float density) {
        this.density = density;
    }

    public Float getDose() {
        return dose;
    }

    public void setDose(Float dose) {
        this.dose = dose;
    }

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public Float getVolumeTub() {
        return volumeTub;
    }

    public void setVolumeTub(Float volumeTub) {
        this.volumeTub = volumeTub;
    }

    public String getActiveIngredient() {
        return activeIngredient;
    }

    public void setActiveIngredient(String activeIngredient) {
        this.activeIngredient = activeIngredient;
    }

    public String getNpk() {
        return npk;
    }

    public void setNpk(String npk) {
        this.npk = npk;
    }

    public Integer getTermSecurity() {
        return termSecurity;
    }

    public void setTermSecurity(Integer termSecurity) {
        this.termSecurity = termSecurity;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getInvoice() {
        return invoice;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    public Float getN() {
        return n;
    }

    public void setN(Float n) {
        this.n = n;
    }

    public Float getP() {
        return p;
    }

    public void setP(Float p) {
        this.p = p;
    }

    public Float getK() {
        return k;
    }

    public void setK(Float k) {
        this.k = k;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // product and actionGroup are not parcelled and arrive null. Nullable values are
        // written with writeValue.
        dest.writeValue(id);
        dest.writeString(justification);
        dest.writeString(problem);
        dest.writeValue(quantity);
        dest.writeValue(density);
        dest.writeValue(dose);
        dest.writeString(units);
        dest.writeValue(volumeTub);
        dest.writeString(activeIngredient);
        dest.writeString(npk);
        dest.writeValue(termSecurity);
        dest.writeString(type);
        dest.writeString(invoice);
        dest.writeValue(n);
        dest.writeValue(p);
        dest.writeValue(k);
    }

    /**
     * Typed Creator that Parcel uses to rebuild single instances and arrays of them.
     */
    public static final Parcelable.Creator<ActionProduct> CREATOR = new Parcelable.Creator<ActionProduct>() {
        @Override
        public ActionProduct createFromParcel(Parcel in) {
            return new ActionProduct(in);
        }

        @Override
        public ActionProduct[] newArray(int size) {
            return new ActionProduct[size];
        }
    };

    /**
     * Reads the values that writeToParcel writes, in the same order. The two must stay in step.
     */
    protected ActionProduct(Parcel in) {
        // readValue reads back the type tag that writeValue stored, so each cast below holds only
        // while the write order is the same. A null written for id, for example, reads back as
        // null.
        ClassLoader cl = ActionProduct.class.getClassLoader();
        id = (Integer) in.readValue(cl);
        // Strings use readString to mirror writeString, which also keeps null.
        justification = in.readString();
        problem = in.readString();
        quantity = (Float) in.readValue(cl);
        density = (Float) in.readValue(cl);
        dose = (Float) in.readValue(cl);
        units = in.readString();
        volumeTub = (Float) in.readValue(cl);
        activeIngredient = in.readString();
        npk = in.readString();
        termSecurity = (Integer) in.readValue(cl);
        type = in.readString();
        invoice = in.readString();
        n = (Float) in.readValue(cl);
        p = (Float) in.readValue(cl);
        k = (Float) in.readValue(cl);
    }
}
