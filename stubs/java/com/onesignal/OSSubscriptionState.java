package com.onesignal;

/**
 * Stand-in for com.onesignal.OSSubscriptionState (OneSignal push SDK 3.x). This device never
 * registers with a push service, so it has no push id.
 */
public class OSSubscriptionState {

    OSSubscriptionState() {
    }

    /**
     * Null: no push id here.
     */
    public String getUserId() {
        return null;
    }
}
