package com.onesignal;

import org.json.JSONObject;

/**
 * Stand-in for com.onesignal.OSNotificationPayload (OneSignal push SDK 3.x): additionalData holds
 * the custom keys sent with the notification (e.g. "type").
 */
public class OSNotificationPayload {

    public JSONObject additionalData;
}
