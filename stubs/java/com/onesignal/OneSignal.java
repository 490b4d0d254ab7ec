package com.onesignal;

import android.content.Context;

/**
 * Stand-in for com.onesignal.OneSignal (OneSignal push SDK 3.x, not available here). There is no
 * push service: the device never gets a push id, and nothing is sent anywhere. The registration
 * form startInit(context).setNotificationOpenedHandler(handler).init() keeps the handler.
 */
public class OneSignal {

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    private static NotificationOpenedHandler notificationOpenedHandler;

    public static Builder startInit(Context context) {
        return new Builder();
    }

    /**
     * No push id here, so the subscription state reports none.
     */
    public static OSPermissionSubscriptionState getPermissionSubscriptionState() {
        return new OSPermissionSubscriptionState();
    }

    /**
     * No-op: there is no OneSignal server to send the hashed email to.
     */
    public static void syncHashedEmail(String email) {
    }

    public static class Builder {

        private NotificationOpenedHandler handler;

        Builder() {
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            this.handler = handler;
            return this;
        }

        public void init() {
            notificationOpenedHandler = handler;
        }
    }
}
