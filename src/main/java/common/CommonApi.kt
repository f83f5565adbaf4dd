package common

/** The component builder install's callback receives, under the name Auth0Extension imports it by. */
typealias CommonApi = app.common.CommonApi
