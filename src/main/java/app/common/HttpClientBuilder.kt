package app.common

/** The component builder install's callback receives, under the name SessionModule gives it. */
typealias HttpClientBuilder = CommonApi
