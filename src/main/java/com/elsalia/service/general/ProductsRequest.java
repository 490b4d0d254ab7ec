/*
 * Builds paged GET requests for the product list of a farm group, with optional query, type and
 * subtypes filters. The constructor stores the base path and encodes the non-blank filters once
 * into a fixed parameter string. Only listAction does anything: it rebuilds the page query from
 * the current page on each call. The other operations leave method at 0 and url at the base path.
 * create() picks the action by reflection from operation and wraps the result in a
 * JsonObjectRequest.
 */
package com.elsalia.service.general;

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

public class ProductsRequest extends RequestInterface<JSONObject, Void> implements com.elsalia.util.RequestInterface {

    private String operation;
    private String url;
    private int method;
    private int page;
    private int limit;
    private boolean lastPage;
    private JSONObject jsonObject;
    private StringBuilder urlBuilder = new StringBuilder();
    private StringBuilder paginationBuilder = new StringBuilder();
    /**
     * Each filter starts with "&", which works only because the pagination query, beginning with
     * "?", always comes before it in the URL.
     */
    private StringBuilder paramsBuilder = new StringBuilder();

    public ProductsRequest(String operation, JSONObject jsonObject, int farmGroup_id, String query, String type, String subtypes, int limit) {
        this.operation = operation;
        this.jsonObject = jsonObject;
        this.page = 1;
        this.limit = limit;
        this.lastPage = false;
        this.url = urlBuilder.append("https://app.agriplatform.example/api/v2")
                .append("/farmGroup").append("/")
                .append(farmGroup_id)
                .append("/").append("products").toString();
        paginationBuilder.append("?page=").append(page).append("&limit=").append(limit);
        // Blank filters are skipped, and a null argument throws here. Uri.encode escapes special
        // characters, so "red wheat" becomes "red%20wheat".
        if (!query.trim().isEmpty())
            paramsBuilder.append("&query=").append(Uri.encode(query));
        if (!type.trim().isEmpty())
            paramsBuilder.append("&type=").append(Uri.encode(type));
        if (!subtypes.trim().isEmpty())
            paramsBuilder.append("&subtypes=").append(Uri.encode(subtypes));
    }

    @Override
    public void createAction() {

    }

    @Override
    public void readAction() {

    }

    @Override
    public void updateAction() {

    }

    @Override
    public void deleteAction() {

    }

    @Override
    public void listAction() {
        this.method = Request.Method.GET;
        // The page query is rebuilt from page on every call, so resetPagination and
        // updatePagination only need to change counters. For example, page 3, limit 10 and query
        // "corn" give ".../products?page=3&limit=10&query=corn".
        paginationBuilder.setLength(0);
        paginationBuilder.append("?page=").append(page).append("&limit=").append(limit);
        // Works on a copy of urlBuilder, so the base path stays unchanged across calls.
        this.url = new StringBuilder(urlBuilder).append(paginationBuilder).append(paramsBuilder).toString();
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
        Log.i(ProductsRequest.class.getSimpleName(), "ProductsRequest " + this.url + " - JSON: "+jsonObject);
        return new JsonObjectRequest(this.method, this.url, jsonObject, useInterfaceListener(), useInterfaceErrorListener());
    }

    @Override
    public void resetPagination() {
        this.page = 1;
        this.lastPage = false;
    }

    @Override
    public void updatePagination(int items) {
        this.page++;
        // lastPage turns true once fewer items than limit arrive: with limit 10, 4 items ends
        // paging.
        this.lastPage = (items < limit);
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
