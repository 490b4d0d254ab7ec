/*
 * Builds a Volley POST request for the crop products of one crop species in a farm group, with the
 * harvest flag passed in the query string. create() calls, through reflection, the public method
 * named by the operation plus "Action". Only createAction() sets a URL, so "create" is the
 * operation that gives the request a target. The read, update and delete actions only pick an HTTP
 * method and leave url unset.
 */
package com.elsalia.service.common;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.elsalia.util.http.RequestInterface;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * Gets (creating them if needed) the crop products of a crop species in a farm group. harvest is
 * 0 from planting and 1 from harvest, and goes to the query string. No request body is ever sent.
 */
public class CropProductRequest extends RequestInterface<JSONObject,Void> implements RestInterface {

    private String operation;
    private String url;
    private String farmGroup;
    private String cropSpecie;
    private int harvest;
    private int method;

    /**
     * A null cropSpecie becomes the text "null" in the path.
     */
    public CropProductRequest(String operation, int farmGroup, Integer cropSpecie, int harvest) {
        this.operation = operation;
        this.farmGroup = String.valueOf(farmGroup);
        this.cropSpecie = String.valueOf(cropSpecie);
        this.harvest = harvest;
    }

    /**
     * For farmGroup 4, cropSpecie 12 and harvest 1, the URL ends in
     * "/farmGroup/4/cropSpecie/12/cropProducts?harvest=1".
     */
    @Override
    public void createAction() {
        this.method = Request.Method.POST;
        this.url = "https://app.agriplatform.example/api/v2"
                .concat("/farmGroup").concat("/").concat(farmGroup)
                .concat("/cropSpecie").concat("/").concat(cropSpecie)
                .concat("/cropProducts")
                .concat("?harvest=").concat(String.valueOf(harvest));
    }

    @Override
    public void readAction() {
        this.method = Request.Method.GET;
    }

    @Override
    public void updateAction() {
        this.method = Request.Method.PUT;
    }

    @Override
    public void deleteAction() {
        this.method = Request.Method.DELETE;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public Request create() {
        try {
            // The lookup is case-sensitive, so "create" matches createAction but "Create" does
            // not. A failed lookup is only printed, and url keeps its default of null.
            Method method = this.getClass().getMethod(this.operation + "Action");
            method.invoke(this);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        Log.i(CropProductRequest.class.getSimpleName(), "CropProductRequest: " + this.url);
        // A null body is passed because this request carries its data only in the path and the
        // query string.
        return new JsonObjectRequest(this.method, this.url, null,
                useInterfaceListener(), useInterfaceErrorListener());
    }
}
