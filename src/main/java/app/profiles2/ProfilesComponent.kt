package app.profiles2

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import app.analytics.AnalyticsTracker
import app.analytics3.UserService2
import app.player.PlayerProvider
import app.util.Validators
import profile.edit2.ProfileEditPresenterFactory
import io.reactivex.rxjava3.core.Single
import no.tv2.lib.auth.profiles.internal.ui.view.ProfilesActivity
import profile.state.LoginState
import profile.state.ProfileState
import reactive.ProfileStream
import session.SessionManager
import strings.StringProvider

/**
 * The profiles component (ProfilesApi, built by ProfilesCoreLibrary). As the sign-in's profile
 * listener it opens the profile selector (ProfilesActivity) when a sign-in ends with the
 * account's profiles, while [isEnabled] (the host turns it on; off, the sign-in goes on as
 * before). [getProfile] makes a profile the active one (PUT profiles/active through the account)
 * and answers the session's profile state with it active.
 */
class ProfilesComponent(
    private val context: Context,
    private val gateway: ProfilesGateway,
    private val userService: UserService2,
    private val sessionManager: SessionManager,
    private val strings: StringProvider,
    private val tracker: AnalyticsTracker?,
) : ProfilesApi {
    override var isEnabled: Boolean = false

    /** The profile editor's source: a new editor for each screen. */
    override val profileSelector: PlayerProvider = ProfileEditPresenterFactory(userService, Validators(), strings, tracker)

    /** The screen the sign-in runs from, while it is attached; the selector opens over it. */
    private var attached: Context? = null

    override fun onAttach(context: Context) {
        attached = context
        gateway.attachToContext(context)
    }

    override fun onDetach(context: Context) {
        gateway.detachFromContext(context)
        if (attached === context) attached = null
    }

    override fun onEvent(state: ProfileState): Boolean {
        if (!isEnabled || state !is ProfileState.Logged || state.profileData.profiles.isEmpty()) return false
        ProfilesActivity.start(attached ?: NewTaskContext(context), "select", blockBackNavigation = true)
        return true
    }

    override fun getProfile(profileId: String): ProfileStream =
        // UserService2's forgotPassword is the account's profile switch (AccountRepository).
        userService.forgotPassword(profileId).andThen(Single.fromCallable {
            val state = (sessionManager.currentState as? LoginState.LoggedIn)?.profileState
            val selected = (state as? ProfileState.Logged)?.withActiveProfileId(profileId) ?: ProfileState.Error()
            if (selected is ProfileState.Logged) sessionManager.updateProfile(selected)
            selected
        })

    /** The application context, starting activities in a new task as it must. */
    private class NewTaskContext(base: Context) : ContextWrapper(base) {
        override fun startActivity(intent: Intent) = super.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
