/*
 * Builds Volley GET requests for a farm group's messages: either one message by id, or a page of
 * them. Each constructor fills only the fields its operation needs. create() picks, through
 * reflection, the public method named operation plus "Action", so "read" goes with the
 * three-argument constructor and "list" with the four-argument one. The chosen method sets the
 * HTTP method and URL that the JsonObjectRequest is then built from. The create, update and delete
 * actions set only a method.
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
 * Message requests of a farm group: a paged list, and the read of one message, which the server
 * also marks as read. No request body is ever sent.
 */
public class MessageRequest extends RequestInterface<JSONObject,Void> implements RestInterface {

    private String operation;
    private String url;
    private String farmGroup;
    private String message;
    private int page;
    private int limit;
    private int method;

    /**
     * For read.
     */
    public MessageRequest(String operation, int farmGroup, int message) {
        // For farm group 2 and message 15, readAction gives a URL ending in "/farm/2/messages/15".
        this.operation = operation;
        this.farmGroup = String.valueOf(farmGroup);
        this.message = String.valueOf(message);
    }

    /**
     * For list. page and limit go into the query string, for example "?page=1&limit=20".
     */
    public MessageRequest(String operation, int farmGroup, int page, int limit) {
        this.operation = operation;
        this.farmGroup = String.valueOf(farmGroup);
        this.page = page;
        this.limit = limit;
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
                .concat("/messages").concat("/").concat(message);
    }

    @Override
    public void updateAction() {
        this.method = Request.Method.PUT;
    }

    @Override
    public void deleteAction() {
        this.method = Request.Method.DELETE;
    }

    public void listAction() {
        this.method = Request.Method.GET;
        this.url = "https://app.agriplatform.example/api/v2"
                .concat("/farm").concat("/").concat(farmGroup)
                .concat("/messages")
                .concat("?page=").concat(String.valueOf(page))
                .concat("&limit=").concat(String.valueOf(limit));
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public Request create() {
        try {
            // The lookup needs the exact, case-sensitive name. A failure is only printed, and the
            // request is built from whatever values the fields hold.
            Method method = this.getClass().getMethod(this.operation + "Action");
            method.invoke(this);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        Log.i(MessageRequest.class.getSimpleName(), "MessageRequest: " + this.url);
        // Neither read nor list sends a body, so null is passed.
        return new JsonObjectRequest(this.method, this.url, null,
                useInterfaceListener(), useInterfaceErrorListener());
    }
}
