package app.login

import app.login.model.LoginMetadata

/**
 * Represents the current state of the login display and information.
 */
sealed class LoginState {
    abstract val loginMetadata: LoginMetadata

    /**
     * Only variant with a default, so a brand login can be created without supplying metadata.
     */
    data class BrandLogin(
        override val loginMetadata: LoginMetadata = LoginMetadata(),
    ) : LoginState()

    data class NoAssetLogin(
        override val loginMetadata: LoginMetadata,
    ) : LoginState()

    data class AssetLogin(
        override val loginMetadata: LoginMetadata,
    ) : LoginState()
}
