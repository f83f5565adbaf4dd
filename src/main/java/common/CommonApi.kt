package common

/** The SDK's builder hook type (app.common.CommonApi) under the name Auth0Extension and the profiles and image libraries import. */
typealias CommonApi = app.common.CommonApi
