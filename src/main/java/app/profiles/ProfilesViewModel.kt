/*
 * Holds the profile screen's LiveData and reacts to profile clicks. profilesState, errorMessage
 * and loadingState are filled by startLoading and ProfilesLoadCollector, while
 * selectedProfileState starts in SELECT. In SELECT mode a click loads the profile with getProfile
 * and handles the result on the main thread, or posts a profile-selector UI event when the profile
 * is null; in EDIT mode it posts a start-edit event. onCleared disposes loadJob and every tracked
 * profile load.
 */
package app.profiles

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsTracker
import app.analytics3.UserService2
import app.authui.events.AuthActions
import app.authui.events.AuthUiEventsApi
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.player.profile.UiEventProfileSelector
import app.player.profile.UiEventProfileStartEdit
import app.profiles.model.ProfileMode
import app.profiles.model.ProfileSelection
import app.profiles2.ProfilesApi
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
     * Starts already disposed, so onCleared can dispose it even when uiEventsDisposable was never
     * assigned.
     */
    private var loadJob: io.reactivex.disposables.Disposable = io.reactivex.disposables.Disposables.disposed()

    /**
     * Keeps each getProfile subscription, so clearing the view model cancels any load still in
     * flight.
     */
    private val profileLoads = io.reactivex.rxjava3.disposables.CompositeDisposable()

    internal val selectedProfileState = MutableLiveData<ProfileMode>()
    val selectedProfile: LiveData<ProfileMode> = selectedProfileState

    internal val profilesState = MutableLiveData<List<ProfileSelection>>()
    internal val errorMessage = MutableLiveData<String>()
    internal val loadingState = MutableLiveData<Boolean>()

    val profiles: LiveData<List<ProfileSelection>> = profilesState

    internal val navigationEvent = MutableLiveData<ConsumableEvent<Unit>>()
    val navigation: LiveData<ConsumableEvent<Unit>> = navigationEvent

    init {
        selectedProfileState.l(ProfileMode.SELECT)
    }

    public override fun onCleared() {
        loadJob.dispose()
        profileLoads.dispose()
    }

    fun onProfileClicked(profile: ProfileSelection.Profile?) {
        when (selectedProfileState.d()) {
            ProfileMode.SELECT -> {

                val loginDisposable = profile?.let {
                    if(it.logoutFirst){
                        val logout = authApi.logout()
                    }
                    // The subscription is added to profileLoads before being returned, so the let
                    // block yields a non-null value whenever a profile was given.
                    profilesCoreApi.getProfile(it.id).observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ _ -> onProfileSelected() }, { _ -> onProfileSelectFailed() })
                            .also { profileLoads.add(it) }
                }
                // loginDisposable is null only when profile is null, so a missing profile falls
                // back to asking the auth UI to select a profile.
                loginDisposable ?: run {
                    val authActionsAuthEmailAction1 = AuthActions.SelectProfile
                    val authUiEventProfileSelector = UiEventProfileSelector(authActionsAuthEmailAction1)
                    authUIEventsApi.eventSink().post(authUiEventProfileSelector)
                }
            }
            ProfileMode.EDIT -> {
                val authActionsAuthEmailAction = AuthActions.AuthEmailAction
                // A null profile starts the edit with an empty id.
                val id = profile?.id ?: ""
                val  uiEventProfileStartEdit = UiEventProfileStartEdit(authActionsAuthEmailAction,  id)
                authUIEventsApi.eventSink().post( uiEventProfileStartEdit)
            }
        }
    }

    // The profile selector's names (app/ui/kidsprofile/ProfileSelectionFragment): its subscription
    // to the sign-in's UI events is the one onCleared disposes.
    internal var uiEventsDisposable: io.reactivex.disposables.Disposable
        get() = loadJob
        set(value) { loadJob = value }
    /**
     * These read-only accessors let other code in the module reach the constructor dependencies.
     */
    internal val authUi: AuthUiEventsApi get() = authUIEventsApi
    internal val analytics: AnalyticsTracker? get() = profileStore
    internal val account: UserService2 get() = authApi
}
