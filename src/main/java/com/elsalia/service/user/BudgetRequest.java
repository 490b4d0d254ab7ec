/*
 * Builds a POST request that sends a caller-supplied JSON body to the budget endpoint. The
 * constructor stores the body as given, and create picks createAction by reflection to set the
 * method and URL before wrapping everything in a Volley JsonObjectRequest whose response and
 * errors go to the listeners from RequestInterface.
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

import org.json.JSONObject;

/**
 * Sends a budget request from the marketplace (BudgetAdapter JSON as body). There is no operation
 * argument: the request is always a create.
 */
public class BudgetRequest extends RequestInterface<JSONObject,Void> implements RestInterface {

    private String operation;
    private String url;
    private int method;

    private JSONObject jsonObject;

    /**
     * The body is kept by reference, so changes the caller makes before create runs are what gets
     * sent.
     */
    public BudgetRequest(JSONObject jsonObject) {
        this.operation = "create";
        this.jsonObject = jsonObject;
    }

    @Override
    public void createAction() {
        this.method = Request.Method.POST;
        this.url = "https://app.agriplatform.example/api/v2".concat("/budget");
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
            // operation is always "create", so this resolves to createAction.
            Method method = this.getClass().getMethod(this.operation + "Action");
            method.invoke(this);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Unlike the auth requests, the whole body is written to the log.
        Log.i(BudgetRequest.class.getSimpleName(), "BudgetRequest: " + this.url + " - JSON: " + jsonObject);
        return new JsonObjectRequest(this.method, this.url, this.jsonObject,
                useInterfaceListener(), useInterfaceErrorListener());
    }
}
