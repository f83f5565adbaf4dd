package app.auth.config

/**
 * The app's Auth0 tenant. The first commit's provider of it is in no file, so it comes from settings
 * (system properties): auth0.url (the tenant's address; empty, the default, leaves the sign-in
 * service out), auth0.client.id, auth0.audience, auth0.scope and auth0.realm. The callback's scheme
 * is the application id.
 */
fun auth0ConfigFromSettings(applicationId: String) = Auth0Config(
    System.getProperty(AUTH0_URL, ""),
    System.getProperty("auth0.audience", ""),
    System.getProperty("auth0.scope", "openid profile email offline_access"),
    System.getProperty("auth0.client.id", ""),
    System.getProperty("auth0.realm"),
    System.getProperty(AUTH0_URL, ""),
    applicationId
)

const val AUTH0_URL = "auth0.url"

/** Auth0AuthManager's names: the callback's scheme and the password login's realm. */
val Auth0Config.scheme: String get() = deeplinkScheme
val Auth0Config.realm: String? get() = realmOrConnection
