/*
 * Maps a Campaign to and from a JSON object holding just its id and name. Write turns null into an
 * empty object. Read skips any other key and leaves id and name at their defaults when they are
 * absent.
 */
package com.elsalia.util.gson.TypeAdapter;

import com.elsalia.entity.generic_data.Campaign;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class CampaignAdapter extends TypeAdapter<Campaign> {

    @Override
    public void write(JsonWriter out, Campaign value) throws IOException {
        out.beginObject();
        if (value != null) {
            out.name("id").value(value.getId());
            out.name("name").value(value.getName());
        }
        out.endObject();
    }

    @Override
    public Campaign read(JsonReader in) throws IOException {
        Campaign campaign = new Campaign();

        in.beginObject();
        while (in.hasNext()) {
            switch (in.nextName()) {
                case "id":
                    campaign.setId(in.nextInt());
                    break;
                case "name":
                    campaign.setName(in.nextString());
                    break;
                // Skipping unknown keys lets richer campaign payloads be read without failing.
                default:
                    in.skipValue();
                    break;
            }
        }
        in.endObject();

        return campaign;
    }
}
