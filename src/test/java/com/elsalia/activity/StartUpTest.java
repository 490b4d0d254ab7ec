package com.elsalia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.TextView;

import com.elsalia.AppController;
import com.elsalia.R;
import com.elsalia.ServerTest;
import com.elsalia.activity.menu.AccountActivity;
import com.elsalia.activity.menu.MarketplaceActivity;
import com.elsalia.activity.user.LoginActivity;
import com.elsalia.database.UserDataSource;
import com.elsalia.util.onesignal.NotificationOpenHandler;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start-up path against the server stand-in: the update check going on to init, the OneSignal
 * id, the required-login setting, a tapped notification and a server error on init.
 */
public class StartUpTest extends ServerTest {

    private static String text(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }

    /** A cold start: the launcher opens SplashScreenActivity with no extras. */
    private static SplashScreenActivity coldStart() {
        return launch(SplashScreenActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashScreenActivity.class));
    }

    private static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) if (item.msg.endsWith(message)) return true;
        return false;
    }

    @Test
    public void noUpdateGoesOnToInitAndSendsTheUnknownOneSignalId() throws Exception {
        logIn();
        // no push id here: the body is empty, the stand-in answers success and stores nothing
        await(() -> logged("OneSignalRequest", "/user/oneSignal - JSON: {}"));
        await(() -> logged("SplashScreenActivity", "Response: {\"success\":true}"));
        assertFalse(server.rows("users").get(0).has("oneSignalId"));
        assertNull(new UserDataSource(RuntimeEnvironment.getApplication()).getOneSignalID());

        // a cold start with saved credentials: the Firebase stand-in publishes no update
        SplashScreenActivity splash = coldStart();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, splash.findViewById(R.id.splash_screen_ll_available_update).getVisibility());
        launch(MainActivity.class, awaitStarted(MainActivity.class));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void requiredLoginAsksForLoginOnEachColdStart() throws Exception {
        MainActivity main = logIn();
        ((NavigationView) main.findViewById(R.id.activity_main_navigation_view)).getMenu()
                .performIdentifierAction(R.id.nav_account, 0);
        AccountActivity account = launch(AccountActivity.class, awaitStarted(AccountActivity.class));
        account.findViewById(R.id.activity_account_ll_required_login).performClick();
        String key = text(R.string.key_account_required_login);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(account).getBoolean(key, false));

        SplashScreenActivity splash = coldStart();
        awaitStarted(LoginActivity.class);
        await(splash::isFinishing);
        assertFalse(AppController.getInstance().isLogged());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(account).getBoolean(key, false));

        // the login of this session lets the start go on
        logIn();
    }

    @Test
    public void tappedMarketplaceNotificationOpensTheMarketplace() throws Exception {
        logIn();
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = new OSNotification();
        result.notification.payload = new OSNotificationPayload();
        result.notification.payload.additionalData = new JSONObject().put("type", "marketplace");
        new NotificationOpenHandler().notificationOpened(result);

        Intent splash = awaitStarted(SplashScreenActivity.class);
        assertEquals("marketplace", splash.getStringExtra("type"));
        assertTrue((splash.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        launch(SplashScreenActivity.class, splash);
        Intent main = awaitStarted(MainActivity.class);
        assertEquals("marketplace", main.getStringExtra("type"));
        launch(MainActivity.class, main);
        awaitStarted(MarketplaceActivity.class);
    }

    @Test
    public void serverErrorOnInitShowsTheErrorDialog() throws Exception {
        logIn();
        // a server that answers 500 to everything
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        failing.createContext("/", ex -> {
            byte[] body = "{\"success\":false}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        failing.start();
        try {
            System.setProperty("elsalia.api.url", "http://127.0.0.1:" + failing.getAddress().getPort());
            final SplashScreenActivity splash = coldStart();

            await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(text(R.string.request_error_internal_server_error_message),
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            assertEquals(text(R.string.request_error_internal_server_error), ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, splash.findViewById(R.id.splash_screen_iv).getVisibility());
            assertFalse(splash.isFinishing());
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertTrue(AppController.getInstance().isLogged());
        } finally {
            failing.stop(0);
        }
    }
}
