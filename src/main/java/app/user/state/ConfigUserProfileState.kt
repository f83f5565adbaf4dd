package app.user.state

import app.config.Config

/**
 * Holds the config data together with the user's profile state.
 */
data class ConfigUserProfileState(val configData: Config, val userProfileState: ProfileState)
