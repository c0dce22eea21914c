package com.google.firebase.messaging

/**
 * Stand-in for Firebase Cloud Messaging's topic subscriptions: it keeps the set of topics this
 * install is subscribed to.
 */
class FirebaseMessaging internal constructor() {

    val topics = linkedSetOf<String>()

    fun subscribeToTopic(topic: String) {
        topics.add(topic)
    }

    fun unsubscribeFromTopic(topic: String) {
        topics.remove(topic)
    }

    internal companion object {
        val instance = FirebaseMessaging()
    }
}
