package com.elsalia.util.http;

import android.os.AsyncTask;

import com.android.volley.VolleyError;

/**
 * What to do with the answer of a request added through RequestManager. doInBackground(response)
 * runs off the main thread and its result is then passed to onPostExecute on the main thread;
 * onError runs on the main thread when the request fails. All three do nothing unless overridden.
 *
 * @param <T> type of the response (JSONObject)
 * @param <R> type of the result of doInBackground
 */
public abstract class RequestCallback<T, R> {

    public R doInBackground(T response) {
        return null;
    }

    public void onPostExecute(R result) {
    }

    public void onError(VolleyError error) {
    }

    /**
     * Called on the main thread with the response: runs doInBackground on a background thread,
     * then onPostExecute back on the main thread.
     */
    void deliver(T response) {
        new AsyncTask<T, Void, R>() {
            @Override
            protected R doInBackground(T... params) {
                return RequestCallback.this.doInBackground(params[0]);
            }

            @Override
            protected void onPostExecute(R result) {
                RequestCallback.this.onPostExecute(result);
            }
        }.execute(response);
    }
}
