/*
 * Replacement for Firebase Remote Config's settings (com.google.firebase:firebase-config is not
 * served here): the minimum interval between fetches and the fetch timeout, with the library's
 * defaults (12 hours, 60 seconds).
 */
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigSettings private constructor(builder: Builder) {
    val minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds
    val fetchTimeoutInSeconds = builder.fetchTimeoutInSeconds

    class Builder {
        internal var minimumFetchIntervalInSeconds = 43200L
        internal var fetchTimeoutInSeconds = 60L

        fun setMinimumFetchIntervalInSeconds(seconds: Long) = apply { minimumFetchIntervalInSeconds = seconds }

        fun setFetchTimeoutInSeconds(seconds: Long) = apply { fetchTimeoutInSeconds = seconds }

        fun build() = FirebaseRemoteConfigSettings(this)
    }
}
