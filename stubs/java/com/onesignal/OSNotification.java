package com.onesignal;

/**
 * Stand-in for com.onesignal.OSNotification (OneSignal push SDK 3.x).
 */
public class OSNotification {

    public OSNotificationPayload payload;
}
