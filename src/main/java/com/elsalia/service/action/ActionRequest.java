package com.elsalia.service.action;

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
 * Action group requests under a farm group and campaign. Each constructor fills only what its
 * operations use: the body for create and update, the action id for read and delete, and page and
 * limit for list.
 */
public class ActionRequest extends RequestInterface<JSONObject,Void> implements RestInterface {

    private String operation;
    private String url;
    private String farmGroup;
    private String campaign;
    private String action;
    private int page;
    private int limit;
    private int method;

    private JSONObject jsonObject;

    /**
     * For create and update. The update URL takes the id from the body's "id" key, because no
     * separate id is given here.
     */
    public ActionRequest(String operation, int farmGroup, int campaign, JSONObject jsonObject) {
        this.operation = operation;
        this.farmGroup = String.valueOf(farmGroup);
        this.campaign = String.valueOf(campaign);
        this.jsonObject = jsonObject;
    }

    /**
     * For read and delete. A null action id becomes the text "null" in the path.
     */
    public ActionRequest(String operation, int farmGroup, int campaign, Integer action) {
        this.operation = operation;
        this.farmGroup = String.valueOf(farmGroup);
        this.campaign = String.valueOf(campaign);
        this.action = String.valueOf(action);
    }

    /**
     * For list. page and limit go into the query string, for example "?page=2&limit=20".
     */
    public ActionRequest(String operation, int farmGroup, int campaign, int page, int limit) {
        this.operation = operation;
        this.farmGroup = String.valueOf(farmGroup);
        this.campaign = String.valueOf(campaign);
        this.page = page;
        this.limit = limit;
    }

    @Override
    public void createAction() {
        this.method = Request.Method.POST;
        this.url = "https://app.agriplatform.example/api/v2"
                .concat("/farm").concat("/").concat(farmGroup)
                .concat("/campaign").concat("/").concat(campaign)
                .concat("/actions");
    }

    @Override
    public void readAction() {
        this.method = Request.Method.GET;
        this.url = "https://app.agriplatform.example/api/v2"
                .concat("/farm").concat("/").concat(farmGroup)
                .concat("/campaign").concat("/").concat(campaign)
                .concat("/actions").concat("/").concat(action);
    }

    @Override
    public void updateAction() {
        this.method = Request.Method.PUT;
        // The id travels inside the body; a body without "id" gives 0.
        this.url = "https://app.agriplatform.example/api/v2"
                .concat("/farm").concat("/").concat(farmGroup)
                .concat("/campaign").concat("/").concat(campaign)
                .concat("/actions").concat("/").concat(String.valueOf(jsonObject.optInt("id")));
    }

    @Override
    public void deleteAction() {
        this.method = Request.Method.DELETE;
        this.url = "https://app.agriplatform.example/api/v2"
                .concat("/farm").concat("/").concat(farmGroup)
                .concat("/campaign").concat("/").concat(campaign)
                .concat("/actions").concat("/").concat(action);
    }

    public void listAction() {
        this.method = Request.Method.GET;
        this.url = "https://app.agriplatform.example/api/v2"
                .concat("/farm").concat("/").concat(farmGroup)
                .concat("/campaign").concat("/").concat(campaign)
                .concat("/actions")
                .concat("?page=").concat(String.valueOf(page))
                .concat("&limit=").concat(String.valueOf(limit));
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
        Log.i(ActionRequest.class.getSimpleName(), "ActionRequest: " + this.url + " - JSON: " + jsonObject);
        return new JsonObjectRequest(this.method, this.url, this.jsonObject,
                useInterfaceListener(), useInterfaceErrorListener());
    }
}
