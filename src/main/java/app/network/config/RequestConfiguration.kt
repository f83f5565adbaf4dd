package app.network.config

/** The SDK's request settings, under the package AppHeaderInterceptor imports them from. */
typealias RequestConfiguration = config.RequestConfiguration
