package com.onesignal;

/**
 * Stand-in for com.onesignal.OSNotificationOpenResult (OneSignal push SDK 3.x): what a tapped
 * notification hands to OneSignal.NotificationOpenedHandler.
 */
public class OSNotificationOpenResult {

    public OSNotification notification;
}
