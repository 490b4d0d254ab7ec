/*
 * Builds Volley JSON requests for cost records under one warehouse and campaign. The constructor
 * fixes the base collection URL and a first-page query string. create() then calls, by reflection,
 * the method named operation plus "Action"; that method sets the HTTP method and, for most
 * actions, the final URL. A JsonObjectRequest is then built from those fields. Paging state (page,
 * lastPage and the query string) stays on the object, so the same instance can fetch successive
 * list pages.
 */
package com.elsalia.service.finance;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.elsalia.util.http.RequestInterface;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class CostRequest extends RequestInterface<JSONObject,Void> implements com.elsalia.util.RequestInterface {

    private String operation;
    private String url;
    private int method;
    private int page;
    private int limit;
    private boolean lastPage;
    private Integer id;
    private JSONObject jsonObject;
    /**
     * Holds the base collection path. Actions only read it through toString() and never append to
     * it again, so repeated create() calls do not stack path segments.
     */
    private StringBuilder urlBuilder = new StringBuilder();
    private StringBuilder paginationBuilder = new StringBuilder();

    public CostRequest(String operation, JSONObject jsonObject, Integer id, int warehouse_id, int campaign_id, int limit) {
        this.operation = operation;
        this.jsonObject = jsonObject;
        this.id = id;
        this.page = 1;
        this.limit  = limit;
        this.lastPage = false;
        this.url = urlBuilder.append("https://app.agriplatform.example/api/v2")
                .append("/finance")
                .append("/warehouse/").append(warehouse_id)
                .append("/campaign/").append(campaign_id)
                .append("/cost").toString();
        // Initial page query: with limit 20 this gives "?page=1&limit=20".
        paginationBuilder.append("?page=").append(page).append("&limit=").append(limit);
    }

    @Override
    public void createAction() {
        // Posts to the base collection URL set by the constructor, because url is left unchanged
        // here.
        this.method = Request.Method.POST;
    }

    @Override
    public void readAction() {
        this.method = Request.Method.GET;
        // Integer.toString(id) unboxes id, so a null id throws NullPointerException here and in
        // update and delete.
        this.url = urlBuilder.toString().concat("/").concat(Integer.toString(id));
    }

    @Override
    public void updateAction() {
        this.method = Request.Method.PUT;
        this.url = urlBuilder.toString().concat("/").concat(Integer.toString(id));
    }

    @Override
    public void deleteAction() {
        this.method = Request.Method.DELETE;
        this.url = urlBuilder.toString().concat("/").concat(Integer.toString(id));
    }

    @Override
    public void listAction(){
        this.method = Request.Method.GET;
        // Uses the current page query, so updatePagination must run before the next create() to
        // fetch the following page.
        this.url = urlBuilder.toString().concat(paginationBuilder.toString());
    }


    public void reportAction(){
        this.method = Request.Method.GET;
        this.url = urlBuilder.toString().concat("/").concat("report");
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public Request create() {
        try {
            // getMethod finds only public methods, and operation "list" resolves to listAction.
            // For an unknown operation the exception is only printed, so method and url keep their
            // previous values (method starts at 0, Volley's GET).
            Method method = this.getClass().getMethod(this.operation + "Action");
            method.invoke(this);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        Log.i(CostRequest.class.getSimpleName(), "CostRequest: " + this.url + " - JSON: "+jsonObject);
        return new JsonObjectRequest(this.method, this.url,jsonObject, useInterfaceListener(), useInterfaceErrorListener());
    }

    @Override
    public void resetPagination() {
        this.page = 1;
        this.lastPage = false;
        paginationBuilder = new StringBuilder();
        paginationBuilder.append("?page=").append(page).append("&limit=").append(limit);
    }

    @Override
    public void updatePagination(int items) {
        // page advances first, so the rebuilt query already points at the next page: from page 1
        // with limit 20 it becomes "?page=2&limit=20".
        this.page++;
        // A page shorter than limit marks the end. With limit 20, 7 items sets lastPage true;
        // exactly 20 keeps it false, so one more page, possibly empty, may still be requested.
        this.lastPage = (items < limit);
        paginationBuilder = new StringBuilder();
        paginationBuilder.append("?page=").append(page).append("&limit=").append(limit);
    }

    @Override
    public int getPage() {
        return this.page;
    }

    @Override
    public boolean isLastPage() {
        return this.lastPage;
    }
}
