/*
 * Reads cost records from JSON into the Cost subclass named by their type field, and writes
 * nothing but an empty object. Reading starts with a plain Cost and replaces it with GenericCost,
 * WorkerCost, MachineryCost or ProductCost when "type" arrives. Each subclass-only field is then
 * routed by an instanceof check. Nested worker, machinery, supplier, customer and product objects
 * are always read to the end so the reader stays in step, but each is attached only when the
 * current object is of a matching subclass. Because the object can be swapped mid-parse, the order
 * of keys in the input changes the result.
 */
package com.elsalia.util.gson.TypeAdapter;

import com.elsalia.entity.finance.Cost;
import com.elsalia.entity.finance.GenericCost;
import com.elsalia.entity.finance.MachineryCost;
import com.elsalia.entity.finance.ProductCost;
import com.elsalia.entity.finance.WorkerCost;
import com.elsalia.entity.generic_data.ClientCustomer;
import com.elsalia.entity.generic_data.Machinery;
import com.elsalia.entity.generic_data.Supplier;
import com.elsalia.entity.generic_data.Worker;
import com.elsalia.entity.warehouse.Product;
import com.elsalia.util.DateUtils;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class CostAdapter extends TypeAdapter<Cost> {

    /**
     * Every cost, null included, is written as {}; no field is serialized.
     */
    @Override
    public void write(JsonWriter out, Cost value) throws IOException {
        out.beginObject();

        out.endObject();
    }

    @Override
    public Cost read(JsonReader in) throws IOException {
        in.beginObject();
        // A base Cost is what comes back when the input has no type key or carries an unknown
        // type.
        Cost cost = new Cost();
        while (in.hasNext()) {
            switch (in.nextName()) {
                case "id":
                    cost.setId(in.nextInt());
                    break;
                case "type":
                    // the cost subclass is chosen by the type field
                    String costType = in.nextString();
                    // Each known type builds a fresh object, dropping any field already set. For
                    // example, {"id":5,"type":"worker"} yields a WorkerCost without id 5, while
                    // {"type":"worker","id":5} keeps it. An unknown type such as "other" leaves
                    // the current object in place.
                    switch (costType){
                        case "generic":
                            cost = new GenericCost();
                            break;
                        case "worker":
                            cost = new WorkerCost();
                            break;
                        case "machinery":
                            cost = new MachineryCost();
                            break;
                        case "product":
                            cost = new ProductCost();
                            break;
                    }
                    // The raw type string is stored even when it matched none of the cases.
                    cost.setType(costType);
                    break;
                case "date":
                    // The incoming date string passes through DateUtils.formatApp before it is
                    // stored.
                    cost.setDate(DateUtils.formatApp(in.nextString()));
                    break;
                case "unitValue":
                    // Amounts such as unitValue, quantity and totalValue are read as double and
                    // narrowed to float.
                    cost.setUnitValue((float) in.nextDouble());
                    break;
                case "units":
                    cost.setUnits(in.nextString());
                    break;
                case "quantity":
                    cost.setQuantity((float) in.nextDouble());
                    break;
                case "invoice":
                    cost.setInvoice(in.nextString());
                    break;
                case "totalValue":
                    cost.setTotalValue((float) in.nextDouble());
                    break;
                case "notes":
                    cost.setNotes(in.nextString());
                    break;
                case "worker":
                    // The worker object is read in full even for other cost types, because its
                    // tokens must be consumed either way. It is attached only to a WorkerCost.
                    in.beginObject();
                    Worker worker = new Worker();
                    while (in.hasNext()) {
                        switch (in.nextName()) {
                            case "id":
                                worker.setId(in.nextInt());
                                break;
                            case "name":
                                worker.setName(in.nextString());
                                break;
                            default:
                                in.skipValue();
                                break;
                        }
                    }
                    if (cost instanceof WorkerCost){
                        ((WorkerCost) cost).setWorker(worker);
                    }
                    in.endObject();
                    break;
                case "machinery":
                    // Brand and model are kept alongside the id, and the machinery is attached
                    // only to a MachineryCost.
                    in.beginObject();
                    Machinery machinery = new Machinery();
                    while (in.hasNext()) {
                        switch (in.nextName()) {
                            case "id":
                                machinery.setId(in.nextInt());
                                break;
                            case "brand":
                                machinery.setBrand(in.nextString());
                                break;
                            case "model":
                                machinery.setModel(in.nextString());
                                break;
                            default:
                                in.skipValue();
                                break;
                        }
                    }
                    if (cost instanceof MachineryCost){
                        ((MachineryCost) cost).setMachinery(machinery);
                    }
                    in.endObject();
                    break;
                case "counter":
                    // For a scalar subclass field, skipValue runs when the cost is of another
                    // type, so the value is still consumed and the next nextName call sees a name.
                    if (cost instanceof MachineryCost){
                        ((MachineryCost) cost).setCounter((float) in.nextDouble());
                    } else {
                        in.skipValue();
                    }
                    break;
                case "service":
                    if (cost instanceof WorkerCost){
                        ((WorkerCost) cost).setService(in.nextBoolean());
                    } else {
                        in.skipValue();
                    }
                    break;
                case "operation":
                    if (cost instanceof ProductCost){
                        ((ProductCost) cost).setOperation(in.nextString());
                    } else {
                        in.skipValue();
                    }
                    break;
                // Supplier here and customer below are both attached only to a ProductCost.
                case "supplier":
                    in.beginObject();
                    Supplier supplier = new Supplier();
                    while (in.hasNext()) {
                        switch (in.nextName()) {
                            case "id":
                                supplier.setId(in.nextInt());
                                break;
                            case "name":
                                supplier.setName(in.nextString());
                                break;
                            default:
                                in.skipValue();
                                break;
                        }
                    }
                    if (cost instanceof ProductCost){
                        ((ProductCost) cost).setSupplier(supplier);
                    }
                    in.endObject();
                    break;
                case "customer":
                    in.beginObject();
                    ClientCustomer customer = new ClientCustomer();
                    while (in.hasNext()) {
                        switch (in.nextName()) {
                            case "id":
                                customer.setId(in.nextInt());
                                break;
                            case "name":
                                customer.setName(in.nextString());
                                break;
                            default:
                                in.skipValue();
                                break;
                        }
                    }
                    if (cost instanceof ProductCost){
                        ((ProductCost) cost).setCustomer(customer);
                    }
                    in.endObject();
                    break;
                // A product is attached to a ProductCost or a MachineryCost. For a worker or
                // generic cost it is parsed and then discarded.
                case "product":
                    in.beginObject();
                    Product product = new Product();
                    while (in.hasNext()) {
                        switch (in.nextName()) {
                            case "id":
                                product.setId(in.nextInt());
                                break;
                            case "fullName":
                                product.setFullName(in.nextString());
                                break;
                            case "productType":
                                product.setProductType(in.nextString());
                                break;
                            default:
                                in.skipValue();
                                break;
                        }
                    }
                    if (cost instanceof ProductCost){
                        ((ProductCost) cost).setProduct(product);
                    } else if (cost instanceof MachineryCost){
                        ((MachineryCost) cost).setProduct(product);
                    }
                    in.endObject();
                    break;
                case "manufacturer":
                    // manufacturer, deliveryNote and batch follow the same ProductCost-only rule
                    // as operation.
                    if (cost instanceof ProductCost){
                        ((ProductCost) cost).setManufacturer(in.nextString());
                    } else {
                        in.skipValue();
                    }
                    break;
                case "deliveryNote":
                    if (cost instanceof ProductCost){
                        ((ProductCost) cost).setDeliveryNote(in.nextString());
                    } else {
                        in.skipValue();
                    }
                    break;
                case "batch":
                    if (cost instanceof ProductCost){
                        ((ProductCost) cost).setBatch(in.nextString());
                    } else {
                        in.skipValue();
                    }
                    break;
                // Unknown keys are skipped, so new server fields do not break parsing.
                default:
                    in.skipValue();
                    break;
            }
        }
        in.endObject();
        return cost;
    }
}
