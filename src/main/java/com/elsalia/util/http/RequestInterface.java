package com.elsalia.util.http;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Base of the request classes in service/. create() builds the Volley request, passing
 * useInterfaceListener() and useInterfaceErrorListener() as its listeners; these forward the
 * answer to the RequestCallback that RequestManager.addRequest attached.
 *
 * @param <T> type of the response (JSONObject)
 * @param <R> result type of the request itself (Void in all requests)
 */
public abstract class RequestInterface<T, R> {

    private RequestCallback<T, ?> callback;

    public abstract Request create();

    void setCallback(RequestCallback<T, ?> callback) {
        this.callback = callback;
    }

    protected Response.Listener<T> useInterfaceListener() {
        return new Response.Listener<T>() {
            @Override
            public void onResponse(T response) {
                callback.deliver(response);
            }
        };
    }

    protected Response.ErrorListener useInterfaceErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onError(error);
            }
        };
    }
}
