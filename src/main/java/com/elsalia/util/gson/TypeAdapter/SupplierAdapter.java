/*
 * Converts Supplier objects to and from JSON with Gson's streaming API. The mode string given to
 * the constructor decides which fields write emits. read accepts one fixed set of keys whatever
 * the mode. In the action mode write produces only the id; in the supplier mode it produces name,
 * company id, phone and city, and in either mode a null value still yields an empty object. read
 * walks the object key by key, fills a new Supplier through its setters, and reduces a nested farm
 * group object to a Farmgroup built from its id alone.
 */
package com.elsalia.util.gson.TypeAdapter;

import com.elsalia.entity.farm.Farmgroup;
import com.elsalia.entity.generic_data.Supplier;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class SupplierAdapter extends TypeAdapter<Supplier> {

    /**
     * Mode values that write compares with type; any other string makes write emit nothing for the
     * value.
     */
    public static final String CREATE_ACTION = "action";
    public static final String CREATE_SUPPLIER = "supplier";
    /**
     * Set once at construction; write switches on it as a String, so a null mode throws
     * NullPointerException on the first write.
     */
    private String type;

    public SupplierAdapter(String type) {
        this.type = type;
    }

    @Override
    public void write(JsonWriter out, Supplier value) throws IOException {
        // There is no default branch, so an unrecognised mode writes no tokens at all for this
        // value.
        switch(type) {
            case CREATE_ACTION:
                out.beginObject();
                if (value != null) {
                    // Only the id is written; a supplier with id 7 becomes {"id":7}.
                    out.name("id").value(value.getId());
                }
                out.endObject();
                break;
            case CREATE_SUPPLIER:
                out.beginObject();
                if (value != null) {
                    out.name("name").value(value.getName());
                    out.name("companyId").value(value.getCompanyId());
                    out.name("phone").value(value.getPhone());
                    out.name("city").value(value.getCity());
                }
                out.endObject();
                break;
        }
    }

    @Override
    public Supplier read(JsonReader in) throws IOException {
        // Fields whose keys are absent from the JSON keep whatever values the Supplier constructor
        // leaves in them.
        Supplier supplier = new Supplier();
        in.beginObject();
        while (in.hasNext()) {
            switch (in.nextName()) {
                case "id":
                    // Gson's nextInt and nextString throw on a JSON null, so each listed key must
                    // carry a real value.
                    supplier.setId(in.nextInt());
                    break;
                case "name":
                    supplier.setName(in.nextString());
                    break;
                case "companyId":
                    supplier.setCompanyId(in.nextString());
                    break;
                case "address":
                    supplier.setAddress(in.nextString());
                    break;
                case "city":
                    supplier.setCity(in.nextString());
                    break;
                case "province":
                    supplier.setProvince(in.nextString());
                    break;
                case "zip":
                    supplier.setZip(in.nextString());
                    break;
                case "phone":
                    supplier.setPhone(in.nextString());
                    break;
                case "rgseaa":
                    supplier.setRgseaa(in.nextString());
                    break;
                case "description":
                    supplier.setDescription(in.nextString());
                    break;
                case "global":
                    supplier.setGlobal(in.nextBoolean());
                    break;
                // Only the nested id is kept and any other farm group keys are skipped; the inner
                // endObject is needed so the outer loop resumes on the next supplier key.
                case "farmGroup":
                    //region Farmgroup
                    in.beginObject();
                    while (in.hasNext()) {
                        switch (in.nextName()) {
                            case "id":
                                Farmgroup farmgroup = new Farmgroup(in.nextInt());
                                supplier.setFarmGroup(farmgroup);
                                break;
                            default:
                                in.skipValue();
                                break;
                        }
                    }
                    in.endObject();
                    //endregion Farmgroup
                    break;
                // Unknown keys are skipped whole, including nested objects or arrays, so the
                // reader stays on key boundaries.
                default:
                    in.skipValue();
                    break;
            }
        }
        // Consumes the closing brace so that a caller reading an enclosing array or object
        // continues after this supplier.
        in.endObject();
        return supplier;
    }

}
