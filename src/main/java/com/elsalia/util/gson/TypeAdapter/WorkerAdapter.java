/*
 * Converts Worker objects to and from JSON with Gson's streaming API. The constructor's mode
 * string selects what write emits: only the id in the action mode, or name, NIF, ROPO and licence
 * number in the worker mode. read ignores the mode. It fills a new Worker from any of its known
 * keys, including the licence flags, dates and consultant, ecological and global flags. A nested
 * farm group object is reduced to a Farmgroup carrying just its id. Unknown keys are skipped, so
 * extra fields in the JSON do not break parsing.
 */
package com.elsalia.util.gson.TypeAdapter;

import com.elsalia.entity.farm.Farmgroup;
import com.elsalia.entity.generic_data.Worker;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class WorkerAdapter extends TypeAdapter<Worker> {

    /**
     * Mode values that write compares with type; any other string makes write emit nothing for the
     * value.
     */
    public static final String CREATE_ACTION = "action";
    public static final String CREATE_WORKER = "worker";
    /**
     * Set once at construction; because write switches on it as a String, a null mode throws
     * NullPointerException on the first write.
     */
    private String type;

    public WorkerAdapter(String type) {
        this.type = type;
    }

    @Override
    public void write(JsonWriter out, Worker value) throws IOException {
        // Without a default branch an unrecognised mode writes no tokens for this value.
        switch(type) {
            case CREATE_ACTION:
                out.beginObject();
                if (value != null) {
                    // A worker with id 12 is written as {"id":12}; in this mode the other fields
                    // are left out.
                    out.name("id").value(value.getId());
                }
                out.endObject();
                break;
            case CREATE_WORKER:
                out.beginObject();
                // A null worker still produces {}, because the object is opened and closed outside
                // this check.
                if (value != null) {
                    // Only these four fields are written; the flags, dates and farm group handled
                    // by read are not sent.
                    out.name("name").value(value.getName());
                    out.name("nif").value(value.getNif());
                    out.name("ropo").value(value.getRopo());
                    out.name("licenseNumber").value(value.getLicenseNumber());
                }
                out.endObject();
                break;
        }
    }

    @Override
    public Worker read(JsonReader in) throws IOException {
        // Keys absent from the JSON leave the Worker's initial values untouched.
        Worker worker = new Worker();
        in.beginObject();
        while (in.hasNext()) {
            switch (in.nextName()) {
                case "id":
                    worker.setId(in.nextInt());
                    break;
                case "name":
                    worker.setName(in.nextString());
                    break;
                case "nif":
                    worker.setNif(in.nextString());
                    break;
                case "ropo":
                    worker.setRopo(in.nextString());
                    break;
                case "licenseNumber":
                    worker.setLicenseNumber(in.nextString());
                    break;
                case "driverLicenseBasic":
                    // nextBoolean accepts only a JSON true or false; a 0, 1 or quoted "true"
                    // throws IllegalStateException and aborts the whole read.
                    worker.setDriverLicenseBasic(in.nextBoolean());
                    break;
                case "driverLicenseQualified":
                    worker.setDriverLicenseQualified(in.nextBoolean());
                    break;
                case "driverLicenseFumigate":
                    worker.setDriverLicenseFumigate(in.nextBoolean());
                    break;
                case "driverLicensePilot":
                    worker.setDriverLicensePilot(in.nextBoolean());
                    break;
                case "consultant":
                    worker.setConsultant(in.nextBoolean());
                    break;
                case "ecological":
                    worker.setEcological(in.nextBoolean());
                    break;
                case "global":
                    worker.setGlobal(in.nextBoolean());
                    break;
                case "registrationDate":
                    // Dates are stored as the raw strings received, with no parsing or format
                    // check here.
                    worker.setRegistrationDate(in.nextString());
                    break;
                case "deregistrationDate":
                    worker.setDeregistrationDate(in.nextString());
                    break;
                // Only the farm group's id is taken, via the Farmgroup(int) constructor, and its
                // other keys are skipped; the inner endObject returns the reader to the worker's
                // keys.
                case "farmGroup":
                    //region Farmgroup
                        in.beginObject();
                        while (in.hasNext()) {
                            switch (in.nextName()) {
                                case "id":
                                    Farmgroup farmgroup = new Farmgroup(in.nextInt());
                                    worker.setFarmGroup(farmgroup);
                                    break;
                                default:
                                    in.skipValue();
                                    break;
                            }
                        }
                        in.endObject();
                    //endregion Farmgroup
                    break;
                default:
                    // Skips the whole unknown value, nested or not, keeping the loop aligned on
                    // keys.
                    in.skipValue();
                    break;
            }
        }
        // Consumes the closing brace so a caller reading an enclosing structure continues after
        // this worker.
        in.endObject();
        return worker;
    }

}
