package com.elsalia.util.http;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpResponse;
import com.android.volley.toolbox.HurlStack;
import com.elsalia.AppController;
import com.elsalia.R;
import com.elsalia.util.SharedPreferencesUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends the app's requests: RequestManager.queue().useBackgroundQueue().addRequest(request, callback).
 * Each queue (RequestOptions.DEFAULT_QUEUE, RequestOptions.BACKGROUND_QUEUE) is a Volley
 * RequestQueue made on first use, sharing one disk cache.
 */
public class RequestManager {

    /**
     * Base URL written in the request classes.
     */
    private static final String API_URL = "https://app.agriplatform.example/api/v2";

    /**
     * Java system property: when set (e.g. http://127.0.0.1:8080), requests to API_URL are sent to
     * that base URL instead.
     */
    private static final String API_URL_PROPERTY = "elsalia.api.url";

    private static final Map<String, RequestQueue> queues = new HashMap<>();
    private static Cache cache;

    private String queueName = RequestOptions.DEFAULT_QUEUE;

    private RequestManager() {
    }

    public static RequestManager queue() {
        return new RequestManager();
    }

    public RequestManager useBackgroundQueue() {
        this.queueName = RequestOptions.BACKGROUND_QUEUE;
        return this;
    }

    /**
     * Attaches callback to request and adds request.create() to the chosen queue.
     */
    public <T, R> void addRequest(RequestInterface<T, ?> request, RequestCallback<T, R> callback) {
        request.setCallback(callback);
        getRequestQueue(queueName).add(request.create());
    }

    private static synchronized RequestQueue getRequestQueue(String name) {
        RequestQueue requestQueue = queues.get(name);
        if (requestQueue == null) {
            Context context = AppController.getAppContext();
            if (cache == null) {
                cache = new DiskBasedCache(new File(context.getCacheDir(), RequestOptions.REQUEST_CACHE_PATH),
                        RequestOptions.DEFAULT_DISK_USAGE_BYTES);
            }
            requestQueue = new RequestQueue(cache, new BasicNetwork(new ApiStack()), RequestOptions.DEFAULT_POOL_SIZE);
            requestQueue.start();
            queues.put(name, requestQueue);
        }
        return requestQueue;
    }

    /**
     * HTTP stack of the queues: sends the stored access token as "Authorization: Bearer <token>"
     * and moves API_URL to the base URL of the API_URL_PROPERTY setting when it is set.
     */
    private static class ApiStack extends HurlStack {

        ApiStack() {
            super(new HurlStack.UrlRewriter() {
                @Override
                public String rewriteUrl(String originalUrl) {
                    String apiUrl = System.getProperty(API_URL_PROPERTY);
                    if (apiUrl != null && originalUrl.startsWith(API_URL)) {
                        // The request classes leave query texts unencoded; Android's own stack
                        // escapes their spaces, the JVM's does not.
                        return apiUrl + originalUrl.substring(API_URL.length()).replace(" ", "%20");
                    }
                    return originalUrl;
                }
            });
        }

        @Override
        public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
                throws IOException, AuthFailureError {
            Map<String, String> headers = new HashMap<>(additionalHeaders);
            String accessToken = SharedPreferencesUtils.getString(R.string.auth_prefs, R.string.key_access_token, null);
            if (accessToken != null) {
                headers.put("Authorization", "Bearer " + accessToken);
            }
            return super.executeRequest(request, headers);
        }
    }
}
