package com.google.android.gms.cast.framework

/**
 * Stand-in for a provider of extra Google Cast session types.
 */
abstract class SessionProvider
