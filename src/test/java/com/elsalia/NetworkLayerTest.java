package com.elsalia;

import android.os.Looper;

import com.android.volley.VolleyError;
import com.elsalia.service.user.InitRequest;
import com.elsalia.util.http.RequestCallback;
import com.elsalia.util.http.RequestManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * RequestManager against a small HTTP server on 127.0.0.1: the request class's base URL is moved
 * there through the elsalia.api.url property.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {

    private HttpServer server;
    /**
     * Written on the server's handler thread and read on the test thread, hence AtomicReference.
     */
    private final AtomicReference<String> requestPath = new AtomicReference<>();
    private final AtomicReference<String> authorization = new AtomicReference<>();
    /**
     * Set by a test before its request and read by the handler thread; the defaults answer 200
     * with "{}".
     */
    private volatile int status = 200;
    private volatile String body = "{}";

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, read back below for the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                requestPath.set(exchange.getRequestURI().getPath());
                authorization.set(exchange.getRequestHeaders().getFirst("Authorization"));
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                // Keeps Volley from storing the answer in the disk cache that the queues share.
                exchange.getResponseHeaders().set("Cache-Control", "no-store");
                exchange.sendResponseHeaders(status, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
        // ApiStack reads this on each request, so it must be set before any request is added.
        System.setProperty("elsalia.api.url", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        System.clearProperty("elsalia.api.url");
        server.stop(0);
    }

    @Test
    public void responseIsWorkedOffTheMainThreadAndItsResultDeliveredOnIt() throws Exception {
        body = "{\"messagesCount\":4}";
        AppController.getInstance().saveCredentials("token-1", "refresh-1");
        final AtomicReference<Boolean> backgroundOnMain = new AtomicReference<>();
        final AtomicReference<Integer> result = new AtomicReference<>();
        final AtomicReference<Boolean> resultOnMain = new AtomicReference<>();

        // The rewriter drops the API_URL prefix, so the server sees "/farm/7/campaign/2/init".
        RequestManager.queue().useBackgroundQueue().addRequest(new InitRequest(7, 2), new RequestCallback<JSONObject, Integer>() {
            @Override
            public Integer doInBackground(JSONObject response) {
                backgroundOnMain.set(isMainThread());
                // optInt gives 0 when the key is missing; with the body above it gives 4.
                return response.optInt("messagesCount");
            }

            @Override
            public void onPostExecute(Integer messagesCount) {
                resultOnMain.set(isMainThread());
                result.set(messagesCount);
            }
        });
        // Waits on result because onPostExecute sets it after resultOnMain, so both are filled
        // when this returns.
        waitFor(result);

        assertEquals("/farm/7/campaign/2/init", requestPath.get());
        assertEquals("Bearer token-1", authorization.get());
        assertFalse(backgroundOnMain.get());
        assertTrue(resultOnMain.get());
        assertEquals(Integer.valueOf(4), result.get());
    }

    @Test
    public void errorStatusRunsOnError() throws Exception {
        // With a 404 status, Volley calls the error listener instead of the response listener,
        // which ends in onError.
        status = 404;
        final AtomicReference<VolleyError> error = new AtomicReference<>();

        RequestManager.queue().useBackgroundQueue().addRequest(new InitRequest(7, 3), new RequestCallback<JSONObject, Boolean>() {
            @Override
            public void onError(VolleyError volleyError) {
                error.set(volleyError);
            }
        });
        waitFor(error);

        assertEquals(404, error.get().networkResponse.statusCode);
    }

    private static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Volley and AsyncTask deliver on the main looper: run it until the value comes, up to 10 s. */
    private static void waitFor(AtomicReference<?> value) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // idle() runs the tasks posted to the main looper (Volley's delivery, AsyncTask's
        // onPostExecute). The sleep gives the network and background threads time. After 10000 ms
        // the assertion below fails the test.
        while (value.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no answer within 10 s", value.get());
    }
}
