// Stand-in for Firebase Cloud Messaging (push service, not served): the host creates the services
// and hands them messages and tokens.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.Map;

/** A push message: a data map and, when given, a notification with a title and a body. */
public class RemoteMessage {

    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(Map<String, String> data) {
        this.data = data;
        this.notification = null;
    }

    public RemoteMessage(Map<String, String> data, String title, String body) {
        this.data = data;
        this.notification = new Notification(title, body);
    }

    public Map<String, String> getData() {
        return data == null ? Collections.<String, String>emptyMap() : data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {

        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
