package com.google.firebase.messaging.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging

/**
 * Stand-in for the messaging ktx extension: the one FirebaseMessaging of this process.
 */
val Firebase.messaging: FirebaseMessaging
    get() = FirebaseMessaging.instance
