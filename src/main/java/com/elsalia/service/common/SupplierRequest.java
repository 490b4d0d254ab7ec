/*
 * Builds a Volley POST request that adds a supplier to a farm group, carrying the caller's JSON
 * object as its body. In create(), the operation string plus "Action" names a public method that
 * is found and called by reflection. Only createAction gives a URL; the other actions merely
 * choose an HTTP method. Whatever that call leaves in the method and url fields is what the
 * JsonObjectRequest receives.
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
 * Creates a custom supplier of a farm group. Only create is used: the other actions set a
 * method but no url.
 */
public class SupplierRequest extends RequestInterface<JSONObject,Void> implements RestInterface {

    private String operation;
    private String url;
    private String farmGroup;
    private int method;

    private JSONObject jsonObject;

    /**
     * jsonObject is stored as passed, without any check, and it is what create() sends as the
     * body.
     */
    public SupplierRequest(String operation, int farmGroup, JSONObject jsonObject) {
        this.operation = operation;
        this.farmGroup = String.valueOf(farmGroup);
        this.jsonObject = jsonObject;
    }

    @Override
    public void createAction() {
        this.method = Request.Method.POST;
        // For farm group 9, the URL ends in "/farm/9/suppliers".
        this.url = "https://app.agriplatform.example/api/v2"
                .concat("/farm").concat("/").concat(farmGroup)
                .concat("/suppliers");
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
            // Runs the chosen action so that the fields are set before they are logged and used.
            // Lookup failures are printed and not rethrown.
            Method method = this.getClass().getMethod(this.operation + "Action");
            method.invoke(this);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        Log.i(SupplierRequest.class.getSimpleName(), "SupplierRequest: " + this.url + " - JSON: " + jsonObject);
        return new JsonObjectRequest(this.method, this.url, this.jsonObject,
                useInterfaceListener(), useInterfaceErrorListener());
    }
}
