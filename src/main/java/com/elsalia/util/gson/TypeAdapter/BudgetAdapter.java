/*
 * Writes a Budget as a flat object whose keys carry a "_budget_" prefix, and builds a Budget from
 * a differently shaped object. Read and write do not share keys. Reading takes name and phone from
 * a nested "user" object and the other fields from plain keys, and it has no key for email. So the
 * JSON from write is not the format that read parses.
 */
package com.elsalia.util.gson.TypeAdapter;

import com.elsalia.entity.generic_data.Budget;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class BudgetAdapter extends TypeAdapter<Budget> {

    @Override
    public void write(JsonWriter out, Budget value) throws IOException {
        out.beginObject();
        // A null budget is written as an empty object.
        if (value != null) {
            out.name("_budget_name").value(value.getName());
            out.name("_budget_email").value(value.getEmail());
            out.name("_budget_phone").value(value.getPhone());
            out.name("_budget_zipcode").value(value.getZipcode());
            out.name("_budget_crops").value(value.getCrops());
            out.name("_budget_origin").value(value.getOrigin());
            out.name("_budget_product").value(value.getProduct());
            out.name("_budget_quantity").value(value.getQuantity());
            out.name("_budget_timing").value(value.getTiming());
            // The packages field goes out under the singular key "_budget_package", matching the
            // "package" key read below.
            out.name("_budget_package").value(value.getPackages());
        }
        out.endObject();
    }

    @Override
    public Budget read(JsonReader in) throws IOException {
        in.beginObject();
        Budget budget = new Budget();

        String name;
        while (in.hasNext()) {
            name = in.nextName();

            switch (name) {
                // Only name and phone are taken from the nested user object; every other user key
                // is skipped.
                case "user":
                    in.beginObject();
                    while (in.hasNext()) {
                        name = in.nextName();

                        switch (name) {
                            case "name":
                                budget.setName(in.nextString());
                                break;
                            case "phone":
                                // Phone is read as an int. Gson's nextInt also accepts a numeric
                                // string such as "612345678", but a value beyond 2147483647 makes
                                // it throw NumberFormatException.
                                budget.setPhone(in.nextInt());
                                break;
                            default:
                                in.skipValue();
                                break;
                        }
                    }
                    in.endObject();
                    break;
                case "zipcode":
                    // Zipcode is an int as well, so leading zeros are lost: a string "08001"
                    // becomes 8001.
                    budget.setZipcode(in.nextInt());
                    break;
                case "crops":
                    budget.setCrops(in.nextString());
                    break;
                case "product":
                    budget.setProduct(in.nextString());
                    break;
                case "quantity":
                    budget.setQuantity(in.nextString());
                    break;
                case "timing":
                    budget.setTiming(in.nextString());
                    break;
                case "package":
                    budget.setPackages(in.nextString());
                    break;
                case "origin":
                    budget.setOrigin(in.nextString());
                    break;
                default:
                    in.skipValue();
                    break;
            }
        }
        in.endObject();
        return budget;
    }
}
