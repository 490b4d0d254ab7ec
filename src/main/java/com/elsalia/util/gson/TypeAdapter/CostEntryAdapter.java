/*
 * Reads cost summary entries from JSON and gives each one an icon and a color from the app
 * resources according to its cost type. The Context passed to the constructor supplies those
 * resources. Writing emits an empty object. The type strings here carry a "cost" suffix, such as
 * "workercost", unlike the plain "worker" that CostAdapter reads.
 */
package com.elsalia.util.gson.TypeAdapter;

import android.content.Context;

import com.elsalia.R;
import com.elsalia.custom.CostEntry;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class CostEntryAdapter extends TypeAdapter<CostEntry> {

    /**
     * Used only to resolve drawables and colors during read.
     */
    private Context context;

    public CostEntryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void write(JsonWriter out, CostEntry value) throws IOException {
        // No field is written, so any entry serializes to {}.
        out.beginObject();

        out.endObject();
    }

    @Override
    public CostEntry read(JsonReader in) throws IOException {
        in.beginObject();
        CostEntry costEntry = new CostEntry();
        while (in.hasNext()) {
            switch (in.nextName()) {
                case "type":
                    // icon and color depend on the cost type
                    String costType = in.nextString();
                    // An unrecognized type leaves the icon and color unset, but the type string is
                    // still stored below.
                    switch (costType){
                        case "genericcost":
                            costEntry.setIcon(context.getResources().getDrawable(R.drawable.activity_main_fragment_costs_generic));
                            costEntry.setColor(context.getResources().getColor(R.color.colorGeneric));
                            break;
                        case "workercost":
                            costEntry.setIcon(context.getResources().getDrawable(R.drawable.activity_main_fragment_costs_worker));
                            costEntry.setColor(context.getResources().getColor(R.color.colorWorker));
                            break;
                        case "machinerycost":
                            costEntry.setIcon(context.getResources().getDrawable(R.drawable.activity_main_fragment_costs_machinery));
                            costEntry.setColor(context.getResources().getColor(R.color.colorMachinery));
                            break;
                        case "productcost":
                            costEntry.setIcon(context.getResources().getDrawable(R.drawable.activity_main_fragment_costs_product));
                            costEntry.setColor(context.getResources().getColor(R.color.colorProduct));
                            break;
                    }
                    costEntry.setType(costType);
                    break;
                case "total":
                    // total is read as a string and parsed with Float.valueOf. Because nextString
                    // also accepts a JSON number, both 12.5 and "12.5" give 12.5f, while a
                    // non-numeric string throws NumberFormatException.
                    costEntry.setTotal(Float.valueOf(in.nextString()));
                    break;
                case "operation":
                    costEntry.setOperation(in.nextString());
                    break;
                default:
                    in.skipValue();
                    break;
            }
        }
        in.endObject();
        return costEntry;
    }
}
