/*
 * Builds a PUT request that stores this device's push id on the user's account. The constructor
 * sets the operation to update and builds the body. create then calls updateAction by reflection,
 * which alone sets both PUT and the URL, logs the URL with the body, and returns a Volley
 * JsonObjectRequest wired to the RequestInterface listeners.
 */
package com.elsalia.service.user;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.elsalia.service.common.RestInterface;
import com.elsalia.util.http.RequestInterface;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the OneSignal player id of this device to the user's account. There is no operation
 * argument: the request is always an update.
 */
public class OneSignalRequest extends RequestInterface<JSONObject,Void> implements RestInterface {

    private String operation;
    private String url;
    private int method;

    private JSONObject jsonObject;

    /**
     * oneSignalId may be null (no subscription yet); the key is then left out and the body is {}.
     */
    public OneSignalRequest(String oneSignalId) {
        this.operation = "update";
        this.jsonObject = new JSONObject();
        try {
            if (oneSignalId != null)
                jsonObject.put("oneSignalId", oneSignalId);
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
        // This is the only action that sets a URL, matching the fixed "update" operation.
        this.method = Request.Method.PUT;
        this.url = "https://app.agriplatform.example/api/v2".concat("/user").concat("/oneSignal");
    }

    @Override
    public void deleteAction() {
        this.method = Request.Method.DELETE;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public Request create() {
        try {
            // Resolves "update" to updateAction; the other three actions run only if operation
            // holds a different value.
            Method method = this.getClass().getMethod(this.operation + "Action");
            method.invoke(this);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // The body logged here holds only the push id, or is {} when none was given.
        Log.i(OneSignalRequest.class.getSimpleName(), "OneSignalRequest: " + this.url + " - JSON: " + jsonObject);
        return new JsonObjectRequest(this.method, this.url, this.jsonObject,
                useInterfaceListener(), useInterfaceErrorListener());
    }
}
