/*
 * Maps User objects to and from JSON. write wraps the user's fields in an inner object under a
 * "user" key, giving {"user":{"id":...,"email":...}}. read expects the fields flat at the top
 * level of the object it is given. read also accepts keys that write never sends, such as the
 * account, license and date fields. Phone and zip code travel as integers in both directions.
 */
package com.elsalia.util.gson.TypeAdapter;

import com.elsalia.entity.user.User;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class UserAdapter extends TypeAdapter<User> {

    @Override
    public void write(JsonWriter out, User value) throws IOException {
        // The outer object is always opened and closed, so a null user is written as {}.
        out.beginObject();
        if (value != null) {
            // Each JsonWriter name and value call returns the writer, which lets the whole inner
            // object be chained; every name must be followed by exactly one value or the writer
            // throws IllegalStateException.
            out.name("user")
                    .beginObject()
                    .name("id").value(value.getId())
                    .name("email").value(value.getEmail())
                    .name("phone").value(value.getPhone())
                    .name("firstName").value(value.getFirstName())
                    .name("lastName").value(value.getLastName())
                    .name("isAdmin").value(value.isAdmin())
                    .name("oneSignalId").value(value.getOneSignalId())
                    .name("zipCode").value(value.getZipCode())
                    .endObject();

        }
        out.endObject();
    }

    @Override
    public User read(JsonReader in) throws IOException {
        // Starts from a new User; keys missing from the JSON leave its initial values in place.
        User user = new User();
        in.beginObject();
        while (in.hasNext()) {
            // Keys are matched exactly and case-sensitively; any other key falls to the default
            // branch.
            switch (in.nextName()) {
                case "id":
                    user.setId(in.nextInt());
                    break;
                case "accountId":
                    user.setAccountId(in.nextInt());
                    break;
                case "email":
                    user.setEmail(in.nextString());
                    break;
                case "firstName":
                    user.setFirstName(in.nextString());
                    break;
                case "lastName":
                    user.setLastName(in.nextString());
                    break;
                case "phone":
                    // Phone is read with nextInt, so a JSON string of plain digits is converted,
                    // but text such as a leading plus sign or a number beyond the int range throws
                    // NumberFormatException.
                    user.setPhone(in.nextInt());
                    break;
                case "signupDate":
                    user.setSignupDate(in.nextString());
                    break;
                case "expirationDate":
                    user.setExpirationDate(in.nextString());
                    break;
                case "accountStatus":
                    user.setAccountStatus(in.nextInt());
                    break;
                case "licenseTypeId":
                    user.setLicenseTypeId(in.nextInt());
                    break;
                case "isAdmin":
                    user.setAdmin(in.nextBoolean());
                    break;
                case "messageModule":
                    user.setMessageModule(in.nextBoolean());
                    break;
                case "oneSignalId":
                    user.setOneSignalId(in.nextString());
                    break;
                case "defaultCampaignId":
                    user.setDefaultCampaignId(in.nextInt());
                    break;
                case "latMunicipio":
                    user.setLatMunicipio(in.nextString());
                    break;
                case "lonMunicipio":
                    user.setLonMunicipio(in.nextString());
                    break;
                case "zipCode":
                    // Zip code follows the same int rule as phone, so a code written with letters
                    // or separators fails the whole read.
                    user.setZipCode(in.nextInt());
                    break;
                default:
                    // skipValue consumes the entire value, however deeply nested, so the loop's
                    // next nextName call lands on a key.
                    in.skipValue();
                    break;
            }
        }
        in.endObject();

        return user;
    }

}
