package com.google.firebase.messaging

/**
 * Stand-in for a received push message: its data map and, when it has one, its notification.
 */
class RemoteMessage(val data: Map<String, String>, val notification: Notification? = null) {

    class Notification(val title: String?, val body: String?)
}
