/*
 * Holds the media tab's screen state and folds every loaded result into it. The initial state
 * reads the terms URL and announce time from remote config, and terms acceptance from a stored
 * preference. A session coroutine launched at construction and a flow built per action produce
 * MediaEvent results, and reduce turns each into a copy of MediaViewState. selectedPhoto is
 * mutable view-model state that reduce reads and clears.
 */
package app.media

import androidx.lifecycle.viewModelScope
import app.analytics2.Analytics
import app.authui.AuthUiApi
import app.config4.ConfigKey
import app.factory2.Logger2
import app.media3.MediaAction
import app.media3.MediaEvent
import app.media3.MediaViewState
import app.media3.ScreenEvent
import dagger.Lazy as Provider
import app.wiring.JalleNiaUserImagesPagingSource
import app.wiring.JalleNiaWinnersPagingSource
import app.analytics3.UserService2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import java.time.OffsetTime
import session.SessionStateProvider
import session.entities.UserInfo
import ui.viewmodel.Action
import ui.viewmodel.BaseViewModel
import ui.viewmodel.DataResult
import ui.viewmodel.ViewState

/**
 * OffsetTime.parse throws DateTimeParseException unless the config string is an ISO offset time
 * such as "18:00+01:00", so bad config makes construction fail.
 */
class JalleNiaViewModel(
    val logger: Logger2,
    val sessionWatcher: SessionStateProvider,
    val authApi: Provider<UserService2>,
    val authUIApi: Provider<AuthUiApi>,
    internal val useCase: MediaUseCase,
    private val winnersPagingSource: JalleNiaWinnersPagingSource,
    private val userImagesPagingSource: JalleNiaUserImagesPagingSource,
    val analytics: Analytics,
) : BaseViewModel<ViewState, DataResult, Action>(
    MediaViewState(
        jalleNiaTermsAndConditionsUrl = useCase.remoteConfig.getString(ConfigKey.PHOTO_COMPETITION_TERMS_AND_CONDITIONS_URL),
        jalleNiaTermsAndConditionsAccepted = useCase.isPreferenceEnabled(),
        jalleNiaWinnerAnnounceTime = OffsetTime.parse(useCase.remoteConfig.getString(ConfigKey.PHOTO_COMPETITION_WINNER_ANNOUNCE_TIME))
    ), logger
) {

    var navigator: UserInfo? = null
    /**
     * Copied into destinationAfterLogIn on each LoginEvent and reset to null on Dismiss.
     */
    var selectedPhoto: MediaAction? = null

    init {
        // Runs in viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch(block = SessionWatcherCoroutine(this@JalleNiaViewModel))
    }

    var winnersPage = 3
    var userImagesPage = 3

    /** The current state as the screen's state type. */
    @Suppress("UNCHECKED_CAST")
    fun <T : ViewState> state(): T = getState() as T

    /**
     * A non-ScreenEvent action throws ClassCastException here; the flow runs HandleActionCoroutine
     * once per collection.
     */
    override suspend fun loadData(action: Action): Flow<DataResult> =
        flow(HandleActionCoroutine(action as ScreenEvent, this))

    /**
     * Both casts assume the state is MediaViewState and the result a MediaEvent; the when has no
     * else, so it must cover each event type.
     */
    override fun reduce(currentViewState: ViewState, result: DataResult): ViewState {
        val state = currentViewState as MediaViewState
        return when (val event = result as MediaEvent) {
            // Sets only the loading flag; MediaData or JalleNiaResult clears it again.
            MediaEvent.Refresh -> state.copy(isLoading = true)
            is MediaEvent.LoginEvent -> {
                state.copy(
                    userProfileData = event.userProfileData,
                    destinationAfterLogIn = this.selectedPhoto
                )
            }
            MediaEvent.Logout -> state.copy(userProfileData = null)
            is MediaEvent.MediaData -> state.copy(
                isLoading = false,
                weatherAssets = event.assets ?: emptyList(),
                jalleNia = event.jalleNia,
                lastWinners = event.lastWinners,
                userImages = event.userContribution
            )
            is MediaEvent.JalleNiaResult -> state.copy(
                isLoading = false,
                jalleNia = event.jalleNia,
                lastWinners = event.lastWinners,
                userImages = event.userContribution
            )
            is MediaEvent.PhotoPicked -> state.copy(
                pickedImageUrl = event.imageUri,
                pickedImageExt = event.fileExtension,
                pickedImageShowSizeWarning = event.showSizeWarning,
            )
            // Drops only the picked URL, so the extension and size warning keep their last values.
            MediaEvent.Back -> state.copy(pickedImageUrl = null)
            // A side effect inside reduce: once selectedPhoto is null, later LoginEvents carry
            // null as their destination.
            MediaEvent.Dismiss -> {
                selectedPhoto = null
                state.copy(destinationAfterLogIn = null)
            }
            // Re-reads the preference, so the state follows whatever acceptance is stored now.
            MediaEvent.Retry -> state.copy(
                jalleNiaTermsAndConditionsAccepted = useCase.isPreferenceEnabled()
            )
        }
    }

}

/** The media tab's view model, under the name its coroutines use. */
typealias MediaViewModel = JalleNiaViewModel
