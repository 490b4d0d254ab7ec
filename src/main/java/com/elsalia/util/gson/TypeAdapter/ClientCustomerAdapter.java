/*
 * Converts ClientCustomer objects to and from JSON, with the written shape picked by the mode
 * given to the constructor. In "action" mode only the id is written, as a reference. In
 * "client_customer" mode the name, nif, phone and city are written. Reading ignores the mode,
 * fills every known field and keeps only the id of a nested farm group.
 */
package com.elsalia.util.gson.TypeAdapter;

import com.elsalia.entity.farm.Farmgroup;
import com.elsalia.entity.generic_data.ClientCustomer;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ClientCustomerAdapter extends TypeAdapter<ClientCustomer> {

    /**
     * Mode strings accepted by the constructor; the write switch compares the stored mode against
     * these two.
     */
    public static final String CREATE_ACTION    = "action";
    public static final String CREATE_CLIENT_CUSTOMER = "client_customer";

    /**
     * Fixed per adapter instance, so one instance always writes the same shape.
     */
    private String type;

    public ClientCustomerAdapter(String type) {
        this.type = type;
    }

    @Override
    public void write(JsonWriter out, ClientCustomer value) throws IOException {
        // The mode must be non-null, since a switch on a null String throws NullPointerException.
        // A string matching neither constant writes nothing for this value.
        switch (type) {
            case CREATE_ACTION:
                out.beginObject();
                // A null customer is written as an empty object in either mode.
                if (value != null) {
                    out.name("id").value(value.getId());
                }
                out.endObject();
                break;
            case CREATE_CLIENT_CUSTOMER:
                out.beginObject();
                // No id is written in this mode; only the four descriptive fields go out.
                if (value != null) {
                    out.name("name").value(value.getName());
                    out.name("nif").value(value.getNif());
                    out.name("phone").value(value.getPhone());
                    out.name("city").value(value.getCity());
                }
                out.endObject();
        }
    }

    @Override
    public ClientCustomer read(JsonReader in) throws IOException {
       ClientCustomer clientCustomer = new ClientCustomer();

        in.beginObject();
        while (in.hasNext()) {
            switch (in.nextName()) {
                case "id":
                    clientCustomer.setId(in.nextInt());
                    break;
                case "name":
                    clientCustomer.setName(in.nextString());
                    break;
                case "nif":
                    clientCustomer.setNif(in.nextString());
                    break;
                case "address":
                    clientCustomer.setAddress(in.nextString());
                    break;
                case "rgseaa":
                    clientCustomer.setRgseaa(in.nextString());
                    break;
                case "city":
                    clientCustomer.setCity(in.nextString());
                    break;
                case "province":
                    clientCustomer.setProvince(in.nextString());
                    break;
                case "zip":
                    clientCustomer.setZip(in.nextString());
                    break;
                case "phone":
                    clientCustomer.setPhone(in.nextString());
                    break;
                case "description":
                    clientCustomer.setDescription(in.nextString());
                    break;
                case "ropo":
                    clientCustomer.setRopo(in.nextString());
                    break;
                case "global":
                    // global is read with nextBoolean, so the value must be a JSON true or false,
                    // not the string "true".
                    clientCustomer.setGlobal(in.nextBoolean());
                    break;
                // Only the farm group id is kept, wrapped in a new Farmgroup. Without an id key,
                // no farm group is set.
                case "farmGroup":
                    in.beginObject();
                    Farmgroup farmgroup;
                    while (in.hasNext()) {
                        switch (in.nextName()) {
                            case "id":
                                farmgroup = new Farmgroup(in.nextInt());
                                clientCustomer.setFarmGroup(farmgroup);
                                break;
                            default:
                                in.skipValue();
                                break;
                        }
                    }
                    in.endObject();
                    break;
                default:
                    in.skipValue();
                    break;
            }
        }
        in.endObject();

        return clientCustomer;
    }

}
