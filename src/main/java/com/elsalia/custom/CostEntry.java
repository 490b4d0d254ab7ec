package com.elsalia.custom;

import android.graphics.drawable.Drawable;

/**
 * One row of the costs summary: the total of one cost type. type is "genericcost", "workercost",
 * "machinerycost" or "productcost"; icon and color are picked from it when the entry is read. For
 * product costs, operation "IN" marks incoming products.
 */
public class CostEntry {

    private String operation;
    private Float total;
    private String type;
    private int color;
    private Drawable icon;

    public CostEntry() {

    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public Float getTotal() {
        return total;
    }

    public void setTotal(Float total) {
        this.total = total;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
