/*
 * Builds the login POST request. The constructor fixes the operation and the email and password
 * body, and create resolves the operation to its Action method by reflection, which sets the HTTP
 * method and URL before the Volley request is made. url and method stay unset until create runs,
 * so it is the only entry point that yields a usable request.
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
 * Logs in with email and password. There is no operation argument: the request is always a
 * create. The body is built here and is not logged, because it holds the password.
 */
public class AuthLoginRequest extends RequestInterface<JSONObject,Void> implements RestInterface {

    private String operation;
    private String url;
    private int method;

    private JSONObject jsonObject;

    /**
     * A JSONException from put is printed and swallowed, leaving whatever keys were already set.
     */
    public AuthLoginRequest(String email, String password) {
        this.operation = "create";
        this.jsonObject = new JSONObject();
        try {
            jsonObject.put("email", email);
            jsonObject.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only createAction sets a URL; the other actions change the method alone.
     */
    @Override
    public void createAction() {
        this.method = Request.Method.POST;
        this.url = "https://app.agriplatform.example/api/v2".concat("/auth").concat("/login");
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
            // Looks up a public no-argument method named operation plus "Action", so "create"
            // gives createAction; getMethod finds only public methods, so the actions must stay
            // public.
            Method method = this.getClass().getMethod(this.operation + "Action");
            method.invoke(this);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        Log.i(AuthLoginRequest.class.getSimpleName(), "AuthLoginRequest: " + this.url);
        return new JsonObjectRequest(this.method, this.url, this.jsonObject,
                useInterfaceListener(), useInterfaceErrorListener());
    }
}
