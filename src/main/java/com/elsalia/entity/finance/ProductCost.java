/*
 * Extends Cost with the product movement: operation, product, supplier, customer, batch, delivery
 * note and manufacturer. Parcelling runs in two layers: Cost writes and reads its fields first,
 * and this class appends its own. Supplier and customer are flattened to an id and a name, so an
 * unparcelled ProductCost holds partial copies built with their two-argument constructors. The
 * product travels as a nested Parcelable.
 */
package com.elsalia.entity.finance;

import android.os.Parcel;
import android.os.Parcelable;

import com.elsalia.entity.generic_data.ClientCustomer;
import com.elsalia.entity.generic_data.Supplier;
import com.elsalia.entity.warehouse.Product;

/**
 * Movement of a warehouse product. operation "IN" is an incoming product (a purchase, from the
 * supplier); any other operation is outgoing (to the customer).
 */
public class ProductCost extends Cost {

    private String operation;
    private Product product;
    private Supplier supplier;
    private ClientCustomer customer;
    private String batch;
    private String deliveryNote;
    private String manufacturer;

    public ProductCost() {

    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public Supplier getSupplier() {
        return supplier;
    }

    public void setSupplier(Supplier supplier) {
        this.supplier = supplier;
    }

    public void setCustomer(ClientCustomer customer) {
        this.customer = customer;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public String getDeliveryNote() {
        return deliveryNote;
    }

    public void setDeliveryNote(String deliveryNote) {
        this.deliveryNote = deliveryNote;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Field order here must match the constructor below: Cost fields, then operation, product,
        // supplier, customer, batch, delivery note, manufacturer.
        super.writeToParcel(parcel, flags);
        parcel.writeString(operation);
        // writeParcelable writes the product's class name and then its content, or a null marker
        // when product is null, which readParcelable returns as null.
        parcel.writeParcelable(product, flags);
        // Supplier and customer are not Parcelable: only their id and name travel, after a byte
        // that is 1 when they are set and 0 when they are null.
        parcel.writeByte((byte) (supplier != null ? 1 : 0));
        if (supplier != null) {
            parcel.writeInt(supplier.getId());
            parcel.writeString(supplier.getName());
        }
        parcel.writeByte((byte) (customer != null ? 1 : 0));
        if (customer != null) {
            parcel.writeInt(customer.getId());
            parcel.writeString(customer.getName());
        }
        parcel.writeString(batch);
        parcel.writeString(deliveryNote);
        parcel.writeString(manufacturer);
    }

    private ProductCost(Parcel in) {
        // Must run first because the Cost fields come first in the parcel; any other order would
        // read Cost data into this class's fields.
        super(in);
        operation = in.readString();
        product = in.readParcelable(Product.class.getClassLoader());
        if (in.readByte() != 0) {
            int supplierId = in.readInt();
            // The rebuilt supplier has only the id and name; every other field is null and global
            // is false.
            supplier = new Supplier(supplierId, in.readString());
        }
        if (in.readByte() != 0) {
            int customerId = in.readInt();
            // Same for the customer: only id and name come back, read in the order they were
            // written.
            customer = new ClientCustomer(customerId, in.readString());
        }
        batch = in.readString();
        deliveryNote = in.readString();
        manufacturer = in.readString();
    }

    /**
     * This CREATOR hides Cost.CREATOR, so a parcel written by a ProductCost and read through
     * readParcelable comes back as a ProductCost with its own fields.
     */
    public static final Parcelable.Creator<ProductCost> CREATOR = new Parcelable.Creator<ProductCost>() {
        @Override
        public ProductCost createFromParcel(Parcel in) {
            return new ProductCost(in);
        }

        @Override
        public ProductCost[] newArray(int size) {
            return new ProductCost[size];
        }
    };
}
