package com.onesignal;

/**
 * Stand-in for com.onesignal.OSPermissionSubscriptionState (OneSignal push SDK 3.x).
 */
public class OSPermissionSubscriptionState {

    OSPermissionSubscriptionState() {
    }

    public OSSubscriptionState getSubscriptionStatus() {
        return new OSSubscriptionState();
    }
}
