package no.tv2.android.lib.internal.auth0.dto

import kotlinx.serialization.Serializable

/** The app and device the sign-in service's login page is shown for (sent as tv2ClientInfo). */
@Serializable
data class WebViewClientInfo(
    val appName: String,
    val appVersion: String,
    val osName: String,
    val osVersion: String
)
