/*
 * Holds the settings for an Auth0 login as one immutable value passed on as a LibraryConfig.
 */
package app.auth.config

import app.library.LibraryConfig

data class Auth0Config(
    val url: String,
    val audience: String,
    val scope: String,
    val clientId: String,
    val realmOrConnection: String?,
    val deeplinkDomain: String,
    val deeplinkScheme: String
) : LibraryConfig
