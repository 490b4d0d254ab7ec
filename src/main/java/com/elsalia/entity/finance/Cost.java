package com.elsalia.entity.finance;

import android.os.Parcel;
import android.os.Parcelable;

import com.elsalia.activity.costs.types.CostGenericActivity;
import com.elsalia.activity.costs.types.CostMachineryActivity;
import com.elsalia.activity.costs.types.CostProductActivity;
import com.elsalia.activity.costs.types.CostWorkerActivity;

/**
 * Cost of the finance module. type is "generic", "worker", "machinery" or "product" and names the
 * subclass. CostUtils sends it with a plain Gson, so the field names are the JSON keys. The date is
 * kept in the app's display format.
 */
public class Cost implements Parcelable {

    private Integer id;
    private String type;
    private String date;
    private Float unitValue;
    private String units;
    private Float quantity;
    private String invoice;
    private Float totalValue;
    private String notes;

    public Cost() {

    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Float getUnitValue() {
        return unitValue;
    }

    public void setUnitValue(Float unitValue) {
        this.unitValue = unitValue;
    }

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public Float getQuantity() {
        return quantity;
    }

    public void setQuantity(Float quantity) {
        this.quantity = quantity;
    }

    public String getInvoice() {
        return invoice;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    public Float getTotalValue() {
        return totalValue;
    }

    public void setTotalValue(Float totalValue) {
        this.totalValue = totalValue;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * Screen that edits this kind of cost. An unknown type returns null, and a null type throws
     * NullPointerException.
     */
    public Class<?> getActivityClass() {
        Class<?> activityClass = null;
        switch (getType()) {
            case "generic":
                activityClass = CostGenericActivity.class;
                break;
            case "worker":
                activityClass = CostWorkerActivity.class;
                break;
            case "machinery":
                activityClass = CostMachineryActivity.class;
                break;
            case "product":
                activityClass = CostProductActivity.class;
                break;
        }
        return activityClass;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Subclasses write their own fields after these, so the order here must match the
        // constructor below. writeValue keeps null ids and amounts as null.
        parcel.writeValue(id);
        parcel.writeString(type);
        parcel.writeString(date);
        parcel.writeValue(unitValue);
        parcel.writeString(units);
        parcel.writeValue(quantity);
        parcel.writeString(invoice);
        parcel.writeValue(totalValue);
        parcel.writeString(notes);
    }

    protected Cost(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        type = in.readString();
        date = in.readString();
        unitValue = (Float) in.readValue(Float.class.getClassLoader());
        units = in.readString();
        quantity = (Float) in.readValue(Float.class.getClassLoader());
        invoice = in.readString();
        totalValue = (Float) in.readValue(Float.class.getClassLoader());
        notes = in.readString();
    }

    public static final Parcelable.Creator<Cost> CREATOR = new Parcelable.Creator<Cost>() {
        @Override
        public Cost createFromParcel(Parcel in) {
            return new Cost(in);
        }

        @Override
        public Cost[] newArray(int size) {
            return new Cost[size];
        }
    };
}
