/*
 * Builds a new ProfileEditPresenter on each getPlayer call from the same injected dependencies, so
 * every caller gets its own edit state, streams and subscriptions.
 */
package profile.edit2

import app.analytics.AnalyticsTracker
import app.analytics3.UserService2
import app.player.Player
import app.player.PlayerProvider
import app.util.Validators
import strings.StringProvider

class ProfileEditPresenterFactory(
    private val authApi: UserService2,
    private val validator: Validators,
    private val stringProvider: StringProvider,
    private val analytics: AnalyticsTracker?
) : PlayerProvider {

    override fun getPlayer(): Player {
        return ProfileEditPresenter(authApi, validator, stringProvider, (analytics))
    }

}
