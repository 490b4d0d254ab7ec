package com.elsalia.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/**
 * Gson helpers for server JSON and small text helpers.
 */
public class ParserUtils {

    /**
     * Parses json into classOfT with typeAdapter registered for adapterType, e.g.
     * fromJSONRegisterTypeAdapter(json, User.class, User.class, new UserAdapter()).
     */
    public static <T> T fromJSONRegisterTypeAdapter(String json, Class<T> classOfT, Type adapterType, Object typeAdapter) {
        Gson gson = new GsonBuilder().registerTypeAdapter(adapterType, typeAdapter).create();
        return gson.fromJson(json, classOfT);
    }

    /**
     * Parses json into classOfT with a plain Gson (fields by name, no adapters).
     */
    public static <T> T jsonToObject(String json, Class<T> classOfT) {
        return new Gson().fromJson(json, classOfT);
    }

    /**
     * First letter upper case and the rest lower case: "GLIFOSATO 36%" gives "Glifosato 36%". An
     * empty text is returned as it is.
     */
    public static String capitalize(String s) {
        if (s.isEmpty()) {
            return s;
        }
        return s.substring(0, 1).toUpperCase() + s.substring(1).toLowerCase();
    }
}
