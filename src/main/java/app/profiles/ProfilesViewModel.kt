package app.profiles

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.g0_2
import app.analytics.AnalyticsTracker
import app.analytics3.UserService2
import app.authui.AuthActions
import app.authui.AuthUiEventsApi
import app.authui.ResultConsumer
import app.player.profile.UiEventProfileSelector
import app.player.profile.UiEventProfileStartEdit
import app.profiles.model.ProfileMode
import app.profiles.model.ProfileSelection
import app.profiles2.ProfilesApi
import app.terms.TermsBinding
import app.util.ConsumableEvent
import session.SessionManager

class ProfilesViewModel(
        internal val sessionManager: SessionManager,
        internal val profilesCoreApi: ProfilesApi,
        private val authUIEventsApi: AuthUiEventsApi,
        private val profileStore: AnalyticsTracker?,
        private val authApi: UserService2
) : ViewModel() {
    /**
     * Starts as a shared instance so onCleared can call dispose even if no load was ever assigned.
     */
    private var loadJob: nm.b_2 = pm.d_2.INSTANCE

    private val selectedProfileState = g0_2<ProfileMode>()
    val selectedProfile: LiveData<ProfileMode> = selectedProfileState

    internal val profilesState = g0_2<List<ProfileSelection>>()
    internal val errorMessage = g0_2<String>()
    internal val loadingState = g0_2<Boolean>()

    val profiles: LiveData<List<ProfileSelection>> = profilesState

    private val navigationEvent = g0_2<ConsumableEvent<Unit>>()
    val navigation: LiveData<ConsumableEvent<Unit>> = navigationEvent

    /**
     * Starting in SELECT mode means the first click selects a profile rather than editing one.
     */
    init {
        selectedProfileState.l(ProfileMode.SELECT)
    }

    public override fun onCleared() = loadJob.dispose()

    fun onProfileClicked(profile: ProfileSelection.Profile?) {
        // A click does nothing unless the mode is SELECT or EDIT.
        when (selectedProfileState.d()) {
            ProfileMode.SELECT -> {

                // A null profile gives a null result here, so it falls through to the
                // SelectProfile event below.
                val loginDisposable = profile?.let {
                    if(it.logoutFirst){
                        val logout = authApi.logout()
                    }
                    tm.c_2(profilesCoreApi.getProfile(it.id), mm.a_2.a())
                            .d(TermsBinding(this, it,13), ResultConsumer(this,8))
                }
                // Reached when the profile is null: the auth UI gets SelectProfile instead of a
                // profile load.
                loginDisposable ?: run {
                    val authActionsAuthEmailAction1 = AuthActions.SelectProfile
                    val authUiEventProfileSelector = UiEventProfileSelector(authActionsAuthEmailAction1)
                    authUIEventsApi.eventSink().post(authUiEventProfileSelector)
                }
            }
            ProfileMode.EDIT -> {
                val authActionsAuthEmailAction = AuthActions.AuthEmailAction
                // A null profile still posts a start-edit event, with an empty id.
                val id = profile?.id ?: ""
                val  uiEventProfileStartEdit = UiEventProfileStartEdit(authActionsAuthEmailAction,  id)
                authUIEventsApi.eventSink().post( uiEventProfileStartEdit)
            }
        }
    }

}
