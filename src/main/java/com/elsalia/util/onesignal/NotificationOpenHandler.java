/*
 * Handles a tapped OneSignal notification by starting SplashScreenActivity, passing on a
 * "marketplace" type extra when the payload's additional data carries that type.
 */
package com.elsalia.util.onesignal;

import android.content.Intent;
import android.os.Bundle;

import com.elsalia.AppController;
import com.elsalia.activity.SplashScreenActivity;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public class NotificationOpenHandler implements OneSignal.NotificationOpenedHandler {
    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        JSONObject data = result.notification.payload.additionalData;
        Intent intent = new Intent(AppController.getAppContext(), SplashScreenActivity.class);
        if (data != null) {
            // optString with a null fallback yields null when "type" is absent, so no bundle is
            // attached in that case.
            String customKey = data.optString("type", null);
            if (customKey != null) {
                Bundle bundle = new Bundle();
                // Only "marketplace" adds an extra. Any other type attaches an empty bundle.
                switch(customKey) {
                    case "marketplace":
                        bundle.putString("type", "marketplace");
                        break;
                }
                intent.putExtras(bundle);
            }
        }
        // The activity is started from the application context rather than from an activity, which
        // Android requires this flag for.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppController.getAppContext().startActivity(intent);
    }
}
