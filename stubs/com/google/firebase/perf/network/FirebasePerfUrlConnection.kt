/*
 * Replacement for Firebase Performance Monitoring (com.google.firebase:firebase-perf), which is not
 * served here. Only the member the app calls: nothing is measured, the connection is used as given.
 */
package com.google.firebase.perf.network

object FirebasePerfUrlConnection {
    @JvmStatic
    fun instrument(connection: Any?): Any? = connection
}
