/*
 * Builds Volley JSON requests for a farm. The constructor stores the operation name, keeps the
 * farm group id as the path segment, and serialises the farm to JSON through Gson with FarmAdapter
 * registered for Farm. create() calls the matching "<operation>Action" method by reflection to set
 * the HTTP method, and for update and list also the URL. It then builds a JsonObjectRequest from
 * the method, the URL, the serialised body and the listener pair.
 */
package com.elsalia.service.farm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.elsalia.entity.farm.Farm;
import com.elsalia.service.common.RestInterface;
import com.elsalia.util.gson.TypeAdapter.FarmAdapter;
import com.elsalia.util.http.RequestInterface;
import com.google.gson.GsonBuilder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Farm requests. The farm is serialised here with FarmAdapter (the create/update form), so null
 * values are left out of the body. The farm is addressed by its farm group id.
 */
public class FarmRequest extends RequestInterface<JSONObject,Void> implements RestInterface {

    private String operation;
    private String url;
    private String farmGroup;
    private int method;

    private JSONObject jsonObject;

    /**
     * farm.getFarmGroup() must be non-null, both for the path and for FarmAdapter.
     */
    public FarmRequest(String operation, Farm farm) {
        this.operation = operation;
        // The id becomes text for the URL path; for example, id 12 gives "12", which updateAction
        // turns into .../farm/12.
        this.farmGroup = String.valueOf(farm.getFarmGroup().getId());
        try {
            GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(Farm.class, new FarmAdapter());
            // Gson's output string is parsed again into an org.json JSONObject, because
            // JsonObjectRequest takes that type. If parsing fails, the exception is only printed
            // and jsonObject stays null.
            this.jsonObject = new JSONObject(builder.create().toJson(farm));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void createAction() {
        this.method = Request.Method.POST;
    }

    @Override
    public void readAction() {
        this.method = Request.Method.GET;
    }

    @Override
    public void updateAction() {
        this.method = Request.Method.PUT;
        // This path ends with the farm group id captured in the constructor.
        this.url = "https://app.agriplatform.example/api/v2"
                .concat("/farm").concat("/").concat(farmGroup);
    }

    @Override
    public void deleteAction() {
        this.method = Request.Method.DELETE;
    }

    /**
     * The farms of the user's farm groups (SearchFarmActivity).
     */
    public void listAction() {
        this.method = Request.Method.GET;
        // The list URL is the farm collection and does not use farmGroup.
        this.url = "https://app.agriplatform.example/api/v2".concat("/farm");
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public Request create() {
        try {
            // An operation of "list" resolves to the public listAction, just as "update" resolves
            // to updateAction.
            Method method = this.getClass().getMethod(this.operation + "Action");
            method.invoke(this);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // The URL and body are logged before the request object is built.
        Log.i(FarmRequest.class.getSimpleName(), "FarmRequest: " + this.url + " - JSON: " + jsonObject);
        return new JsonObjectRequest(this.method, this.url, this.jsonObject,
                useInterfaceListener(), useInterfaceErrorListener());
    }
}
