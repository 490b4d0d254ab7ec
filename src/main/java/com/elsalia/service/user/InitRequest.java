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

import org.json.JSONObject;

/**
 * Gets everything the app stores locally for a farm group and campaign. There is no operation
 * argument: the request is always a read. No request body is ever sent.
 */
public class InitRequest extends RequestInterface<JSONObject,Void> implements RestInterface {

    private String operation;
    private String url;
    private String farmGroup;
    private String campaign;
    private int method;

    /**
     * Either id may be -1 (none chosen yet, on first run). It is sent as it is and the server
     * answers with the user's defaults.
     */
    public InitRequest(int farmGroup, int campaign) {
        this.operation = "read";
        this.farmGroup = String.valueOf(farmGroup);
        this.campaign = String.valueOf(campaign);
    }

    @Override
    public void createAction() {
        this.method = Request.Method.POST;
    }

    @Override
    public void readAction() {
        this.method = Request.Method.GET;
        this.url = "https://app.agriplatform.example/api/v2"
                .concat("/farm").concat("/").concat(farmGroup)
                .concat("/campaign").concat("/").concat(campaign)
                .concat("/init");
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
            Method method = this.getClass().getMethod(this.operation + "Action");
            method.invoke(this);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        Log.i(InitRequest.class.getSimpleName(), "InitRequest: " + this.url);
        return new JsonObjectRequest(this.method, this.url, null,
                useInterfaceListener(), useInterfaceErrorListener());
    }
}
