/*
 * Builds a Volley GET request that searches a farm group's fertilizer catalogue by text, limited
 * to the number of results given. The caller's operation string selects, through reflection in
 * create(), the public method named operation plus "Action". Only readAction sets a URL, so "read"
 * is the operation that yields a target. The selected method must run before the request is built,
 * because the JsonObjectRequest constructor reads the method and url fields.
 */
package com.elsalia.service.common;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.elsalia.util.http.RequestInterface;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * Searches the fertilizer catalogue of a farm group by a text query. Only read is used, always for
 * the first page. No request body is ever sent.
 */
public class FertilizerRequest extends RequestInterface<JSONObject,Void> implements RestInterface {

    private String operation;
    private String url;
    private String farmGroup;
    private String query;
    private int limit;
    private int method;

    /**
     * For query "urea n" and limit 5, readAction gives a URL ending in
     * "/fertilizers?page=1&limit=5&query=urea%20n".
     */
    public FertilizerRequest(String operation, int farmGroup, String query, int limit) {
        this.operation = operation;
        this.farmGroup = String.valueOf(farmGroup);
        this.query = query;
        this.limit = limit;
    }

    @Override
    public void createAction() {
        this.method = Request.Method.POST;
    }

    @Override
    public void readAction() {
        this.method = Request.Method.GET;
        // query is percent-encoded before it is appended. A null query makes concat throw.
        this.url = "https://app.agriplatform.example/api/v2"
                .concat("/farmGroup").concat("/").concat(farmGroup)
                .concat("/fertilizers")
                .concat("?page=1")
                .concat("&limit=").concat(String.valueOf(limit))
                .concat("&query=").concat(Uri.encode(query));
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
            // An unknown operation throws NoSuchMethodException. It is only printed, so the
            // request is then built from the fields' default values.
            Method method = this.getClass().getMethod(this.operation + "Action");
            method.invoke(this);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        Log.i(FertilizerRequest.class.getSimpleName(), "FertilizerRequest: " + this.url);
        // No body is sent, because the search lives in the query string.
        return new JsonObjectRequest(this.method, this.url, null,
                useInterfaceListener(), useInterfaceErrorListener());
    }
}
