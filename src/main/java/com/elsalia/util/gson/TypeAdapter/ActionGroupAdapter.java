/*
 * Converts ActionGroup objects to and from JSON with Gson's streaming API. Writing emits only the
 * id, as a reference to an existing group. Reading walks the object key by key and fills the
 * scalar fields. It keeps only the id of the crop species and hands each machinery and worker
 * entry to MachineryAdapter and WorkerAdapter in "action" mode. Nested actions are counted but not
 * parsed. Unknown keys and products are skipped, so extra server fields do not break parsing.
 */
package com.elsalia.util.gson.TypeAdapter;

import com.elsalia.entity.action.Action;
import com.elsalia.entity.action.ActionGroup;
import com.elsalia.entity.generic_data.Machinery;
import com.elsalia.entity.generic_data.Worker;
import com.elsalia.entity.parcel.CropSpecie;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;

public class ActionGroupAdapter extends TypeAdapter<ActionGroup> {

    @Override
    public void write(JsonWriter out, ActionGroup value) throws IOException {
        out.beginObject();
        // A null value still produces an empty object {}, never a JSON null.
        if (value != null) {

            out.name("id").value(value.getId());

        }
        out.endObject();
    }

    @Override
    public ActionGroup read(JsonReader in) throws IOException {
        // Fields absent from the input keep whatever defaults a new ActionGroup has.
        ActionGroup action = new ActionGroup();
        in.beginObject();

        while (in.hasNext()) {

            switch (in.nextName()) {
                case "id":
                    action.setId(in.nextInt());
                    break;
                case "type":
                    action.setType(in.nextString());
                    break;
                case "actionDate":
                    action.setActionDate(in.nextString());
                    break;
                case "actionDateEnd":
                    action.setActionDateEnd(in.nextString());
                    break;
                case "totalArea":
                    // The double is narrowed to float, so extra precision is dropped, e.g.
                    // 12.3456789 is kept as about 12.345679.
                    action.setTotalArea((float) in.nextDouble());
                    break;
                case "totalProduct":
                    action.setTotalProduct((float) in.nextDouble());
                    break;
                case "unitProduct":
                    action.setUnitProduct(in.nextString());
                    break;
                case "duration":
                    action.setDuration(in.nextInt());
                    break;
                case "status":
                    action.setStatus(in.nextInt());
                    break;
                case "description":
                    action.setDescription(in.nextString());
                    break;
                // Only the species id is read. If the nested object has no id, no CropSpecie is
                // set at all; if it has two, a new CropSpecie is made for each and the later one
                // wins.
                case "cropSpecie" :
                    in.beginObject();
                    while (in.hasNext()) {
                        switch (in.nextName()) {
                            case "id":
                                CropSpecie cropSpecie = new CropSpecie();
                                cropSpecie.setId(in.nextInt());
                                action.setCropSpecie(cropSpecie);
                                break;
                            default:
                                in.skipValue();
                                break;
                        }
                    }
                    in.endObject();
                    break;
                case "machineries":
                    in.beginArray();
                    ArrayList<Machinery> machineries = new ArrayList<>();
                    // Each array element is parsed by one read call on a MachineryAdapter in
                    // "action" mode. An empty array gives an empty list, not null.
                    MachineryAdapter machineryAdapter = new MachineryAdapter("action");
                    while (in.hasNext()) {
                        Machinery machinery = machineryAdapter.read(in);
                        machineries.add(machinery);
                    }
                    action.setMachineries(machineries);
                    in.endArray();
                    break;

                case "workers":
                    in.beginArray();
                    ArrayList<Worker> workers = new ArrayList<>();
                    // Same pattern as machineries: one WorkerAdapter read per element, and an
                    // empty array yields an empty, non-null worker list.
                    WorkerAdapter workerAdapter = new WorkerAdapter("action");
                    while (in.hasNext()) {
                        Worker worker = workerAdapter.read(in);
                        workers.add(worker);
                    }
                    action.setWorkers(workers);
                    in.endArray();
                    break;
                case "actions":
                    // only placeholders are kept; the action contents are skipped
                    in.beginArray();
                    ArrayList<Action> actions = new ArrayList<>();
                    while (in.hasNext()) {
                        Action itemAction = new Action();
                        actions.add(itemAction);
                        in.skipValue();
                    }
                    action.setActions(actions);
                    in.endArray();
                    break;
                case "products":
                    // Products are skipped whole, so an ActionGroup read here never gets products
                    // from this JSON.
                    in.skipValue();
                    break;
                default:
                    in.skipValue();
                    break;
            }

        }

        // Every branch above has consumed its value, so the reader now sits at the closing brace
        // matching the opening beginObject.
        in.endObject();

        return action;
    }
}
