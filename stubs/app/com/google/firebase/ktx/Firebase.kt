package com.google.firebase.ktx

/**
 * Stand-in for the Firebase Kotlin entry point; its extensions (such as messaging) hang off it.
 */
object Firebase
