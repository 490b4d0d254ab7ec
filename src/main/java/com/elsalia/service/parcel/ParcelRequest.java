package com.elsalia.service.parcel;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.elsalia.service.common.RestInterface;
import com.elsalia.util.http.RequestInterface;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * Parcel requests under a farm group. The action chosen by operation sets both the HTTP method and
 * the URL.
 */
public class ParcelRequest extends RequestInterface<JSONObject,Void> implements RestInterface {

    private String operation;
    private String url;
    private String farmGroup;
    private String parcel;
    private int method;

    private JSONObject jsonObject;

    /**
     * A null parcel id (a new parcel) becomes the text "null", which only create leaves out of the
     * path. The body is null for delete.
     */
    public ParcelRequest(String operation, int farmGroup, Integer parcel, JSONObject jsonObject) {
        this.operation = operation;
        this.farmGroup = String.valueOf(farmGroup);
        this.parcel = String.valueOf(parcel);
        this.jsonObject = jsonObject;
    }

    @Override
    public void createAction() {
        this.method = Request.Method.POST;
        // Creation posts to the parcel collection, so the parcel id is not used here.
        this.url = "https://app.agriplatform.example/api/v2"
                .concat("/farm").concat("/").concat(farmGroup)
                .concat("/parcel");
    }

    @Override
    public void readAction() {
        this.method = Request.Method.GET;
        this.url = "https://app.agriplatform.example/api/v2"
                .concat("/farm").concat("/").concat(farmGroup)
                .concat("/parcel").concat("/").concat(parcel);
    }

    @Override
    public void updateAction() {
        this.method = Request.Method.PUT;
        this.url = "https://app.agriplatform.example/api/v2"
                .concat("/farm").concat("/").concat(farmGroup)
                .concat("/parcel").concat("/").concat(parcel);
    }

    @Override
    public void deleteAction() {
        this.method = Request.Method.DELETE;
        this.url = "https://app.agriplatform.example/api/v2"
                .concat("/farm").concat("/").concat(farmGroup)
                .concat("/parcel").concat("/").concat(parcel);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public Request create() {
        try {
            Method method = this.getClass().getMethod(this.operation + "Action");
            method.invoke(this);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        Log.i(ParcelRequest.class.getSimpleName(), "ParcelRequest: " + this.url + " - JSON: " + jsonObject);
        return new JsonObjectRequest(this.method, this.url, this.jsonObject,
                useInterfaceListener(), useInterfaceErrorListener());
    }
}
