/*
 * Builds a GET request that searches crop species by a text query. Only readAction sets a URL;
 * create, update and delete set just the HTTP method and leave url null. create() chooses the
 * action by reflection from operation and sends no body.
 */
package com.elsalia.service.parcel;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.elsalia.service.common.RestInterface;
import com.elsalia.util.http.RequestInterface;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class CropSpeciesRequest extends RequestInterface<JSONObject,Void> implements RestInterface {

    private String operation;
    private String url;
    private String query;
    private int method;

    /**
     * The query is used only by readAction.
     */
    public CropSpeciesRequest(String operation, String query) {
        this.operation = operation;
        this.query = query;
    }

    @Override
    public void createAction() {
        // Only the method is set, so url stays null.
        this.method = Request.Method.POST;
    }

    @Override
    public void readAction() {
        this.method = Request.Method.GET;
        // query is URL-encoded before appending, so "wheat" gives "/cropSpecies?query=wheat". A null query
        // makes concat throw.
        this.url = "https://app.agriplatform.example/api/v2".concat("/cropSpecies").concat("?query=").concat(Uri.encode(query));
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
            // getMethod finds only public methods, and operation "read" resolves to readAction.
            // For an unknown name the exception is only printed.
            Method method = this.getClass().getMethod(this.operation + "Action");
            method.invoke(this);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        Log.i(CropSpeciesRequest.class.getSimpleName(),"CropSpeciesRequest: " + this.url);
        // The body is always null, so every operation, update included, sends no JSON payload.
        return new JsonObjectRequest(this.method, this.url, null,
            useInterfaceListener(), useInterfaceErrorListener());
    }
}
