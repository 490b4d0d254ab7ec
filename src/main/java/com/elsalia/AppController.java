package com.elsalia;

import android.app.Application;
import android.content.Context;

import com.bugsnag.android.Bugsnag;
import com.elsalia.util.SharedPreferencesUtils;
import com.elsalia.util.onesignal.NotificationOpenHandler;
import com.facebook.FacebookSdk;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.onesignal.OneSignal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's Application: starts the SDKs and keeps the session credentials. The credentials live
 * in the R.string.auth_prefs file, which UserUtils.logout clears.
 */
public class AppController extends Application {

    private static final String MIXPANEL_TOKEN = "placeholder-mixpanel-token";

    private static AppController instance;
    private static MixpanelAPI mixpanelAPI;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // Error reports; the API key is the manifest's com.bugsnag.android.API_KEY meta-data
        Bugsnag.init(this);

        // Facebook login needs the SDK started before LoginManager is used
        FacebookSdk.sdkInitialize(this);

        // Analytics
        mixpanelAPI = MixpanelAPI.getInstance(this, MIXPANEL_TOKEN);

        // Push notifications: a tapped notification opens the splash screen
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new NotificationOpenHandler())
                .init();
    }

    public static AppController getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static MixpanelAPI getMixpanelAPI() {
        return mixpanelAPI;
    }

    public void saveCredentials(String accessToken, String refreshToken) {
        SharedPreferencesUtils.saveString(R.string.auth_prefs, R.string.key_access_token, accessToken);
        SharedPreferencesUtils.saveString(R.string.auth_prefs, R.string.key_refresh_token, refreshToken);
    }

    /**
     * Saves the tokens of a login or signup response ("access_token" and "refresh_token").
     */
    public void saveCredentials(JSONObject response) {
        try {
            saveCredentials(response.getString("access_token"), response.getString("refresh_token"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * True when an access token is stored.
     */
    public boolean isLogged() {
        return SharedPreferencesUtils.contains(R.string.auth_prefs, R.string.key_access_token);
    }
}
