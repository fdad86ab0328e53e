/*
 * Stand-in for Firebase Cloud Messaging, which no registry serves here (see
 * FirebaseMessagingService): one message, with its data.
 */
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data;

    RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }
}
