package app.user2

import app.config.ConfigApi

/**
 * Only holds the config API and the auth state repository; it has no behaviour of its own.
 */
class ConfigAndProfileHolder(
    val configControllerApi: ConfigApi,
    val userProfileStateUseCase: AuthStateRepository,
) {
    // The names AccountRepository reads them by.
    val config get() = configControllerApi
    val userService get() = userProfileStateUseCase
}
