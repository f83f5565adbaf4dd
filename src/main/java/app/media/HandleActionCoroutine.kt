/*
 * Turns each screen action of the media view model into effects: events emitted to the flow's
 * collector, state updates, background work and analytics. handleAction runs as the body of a flow
 * that HandleActionCoroutine supplies for one action, so it may emit only while that flow is
 * collected. Loads that must outlive the flow run in viewModelScope and report back through
 * sendAction, which feeds a new action through the same path, or through setState. Two page
 * counters in the view model, winnersPage and userImagesPage, bound how often a load re-sends
 * itself.
 */
package app.media

import androidx.lifecycle.viewModelScope
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.workDataOf
import app.media3.MediaEvent
import app.media3.ScreenEvent
import app.media3.MediaViewState
import app.analytics2.Analytics.EventName
import app.media.CustomTabs as UiHelpers
import dk.tallazo.android.stormgeo.data.media.MediaUploadWorker
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx3.await
import java.util.concurrent.TimeUnit

internal suspend fun MediaViewModel.handleAction(
    collector: FlowCollector<MediaEvent>,
    action: ScreenEvent
) {
    when (action) {
        is ScreenEvent.OpenJalleNiaTermsAndConditions -> {
            action.context?.let { context ->
                UiHelpers.openCustomTab(
                    context = context,
                    url = state<MediaViewState>().jalleNiaTermsAndConditionsUrl
                )
            }
            analytics.trackWithBundle(
                EventName.PHOTO_COMPETITION_TERMS_AND_CONDITIONS,
                null
            )
        }

        is ScreenEvent.LoadMediaData -> {
            // Refresh goes out first so the screen shows loading before the slower load starts;
            // the data arrives later as MediaDataLoadComplete through sendAction.
            collector.emit(MediaEvent.Refresh)
            viewModelScope.launch {
                retryMediaData(action)
            }
        }

        is ScreenEvent.MediaDataLoadComplete -> {
            collector.emit(
                MediaEvent.MediaData(
                    action.assets,
                    action.jalleNia,
                    action.userContribution,
                    action.lastWinners
                )
            )
        }

        is ScreenEvent.LoadJalleNia -> {
            collector.emit(MediaEvent.Refresh)
            // Loaded within this flow: its result is emitted to the collector, which only the
            // flow's own coroutine may emit to.
            delayJalleNia(action, collector)
        }

        ScreenEvent.Back -> {
            collector.emit(MediaEvent.Back)
        }

        is ScreenEvent.PhotoPicked -> {
            // Files of 10 MB or more trigger a size warning
            val showSizeWarning = action.fileSize?.let { size ->
                size.toLong() / (1024 * 1024) >= 10L
            } ?: false
            // Integer division by 1,048,576 floors the size to whole MiB: 10,485,760 bytes gives
            // 10 and warns, 10,485,759 bytes gives 9 and does not; a null size never warns.
            collector.emit(
                MediaEvent.PhotoPicked(
                    action.imageUri,
                    action.fileExtension,
                    showSizeWarning
                )
            )
        }

        is ScreenEvent.SubmitToJalleNia -> {
            val playToken = authApi.get().fetchToken()
            // Without a non-empty token the action ends here: no upload, no event and no tracking.
            if (playToken.isNullOrEmpty()) return

            // A null navigator also skips the upload and everything after it; the author name
            // prefers the profile name held in state over the navigator's full name.
            navigator?.let { navigator ->
                val newWorkerInput = workDataOf(
                    "key_media_file_uri" to action.imageUrl.toString(),
                    "key_media_file_ext" to action.imageExt,
                    "key_media_title" to action.title,
                    "key_media_description" to action.description,
                    "key_media_place" to action.place,
                    "key_media_author" to (state<MediaViewState>().userProfileData?.name
                        ?: navigator.getFullName()),
                    "key_media_user_phone" to navigator.mobileNumber,
                    "key_media_user_mail" to navigator.email,
                    "key_media_play_token" to playToken
                )

                // Submitting counts as accepting the terms, so the flag is stored when the
                // preference is not yet enabled.
                if (!useCase.isPreferenceEnabled()) {
                    useCase.preferences.jalleNiaTermsAndConditionsAccepted = true
                }
                // MediaUploadWorker runs the upload later, only on a connected network, and
                // retries with a linear back-off of 15 s per attempt (15 s, 30 s, 45 s and so on).
                useCase.workManager.enqueue(
                    OneTimeWorkRequestBuilder<MediaUploadWorker>()
                        .setInputData(newWorkerInput)
                        .setConstraints(
                            Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .build()
                        )
                        .addTag("media_upload_worker")
                        .setBackoffCriteria(
                            BackoffPolicy.LINEAR,
                            15L,
                            TimeUnit.SECONDS
                        )
                        .build()
                )

                // Retry is emitted as soon as the work is queued, not when the upload finishes.
                collector.emit(MediaEvent.Retry)
                analytics.trackWithBundle(EventName.PHOTO_COMPETITION_ENTRY_SUBMISSION, null)
            }
        }

        is ScreenEvent.RequestLogin -> {
            selectedPhoto = action.destinationToNavigateAfterLogIn
            action.activity?.let {
                authUIApi.get().showLogin(it)
            }
            useCase.observeAuthUIEvents(collector)
        }

        is ScreenEvent.RequestLogout -> {
            // Launched in viewModelScope: the next action (a screen's tracking, the signed-out
            // session's Initialize) cancels this flow, and with it the logout or the showLogout after it.
            viewModelScope.launch {
                // showLogout waits until the isPhoneVerified call, run on the io scheduler,
                // completes; if it fails, await throws and no logout screen is shown.
                authApi.get()
                    .isPhoneVerified()
                    .subscribeOn(Schedulers.io())
                    .await()
                action.activity?.let {
                    authUIApi.get().showLogout(it)
                }
            }
        }

        is ScreenEvent.LoginEvent -> {
            collector.emit(MediaEvent.LoginEvent(action.userProfileData))
            // The contest follows the session: loaded again with the user's own photos (or, after a
            // logout, without them), the winners as before; in viewModelScope, as the next action
            // (a tracking event, Start) would cancel it in this flow.
            reloadJalleNia()
        }

        ScreenEvent.Initialize -> {
            // Initialize comes from SessionStateCollector when the session is Pending: the screen
            // resets to signed-out, then the contest reloads.
            collector.emit(MediaEvent.Logout)
            reloadJalleNia()
        }

        is ScreenEvent.TrackAnalyticsScreen -> {
            analytics.trackScreen(action.screen)
        }

        ScreenEvent.Start -> {
            collector.emit(MediaEvent.Dismiss)
        }

        // The fragment answers these itself (the photo picker and the host's bottom navigation).
        ScreenEvent.Refresh, is ScreenEvent.EnableBottomNavigation -> Unit
    }
}

/**
 * Runs in viewModelScope. After each load, if the coroutine is no longer active and winnersPage is
 * above zero, the load is requested again with the counter one lower, so starting from 3 at most
 * three re-sends follow. Otherwise the counter resets to 3, and the result goes back in as
 * MediaDataLoadComplete, with null assets passed as an empty list.
 */
private suspend fun MediaViewModel.retryMediaData(action: ScreenEvent.LoadMediaData) {
    val mediaData = useCase.loadMediaData(action.isTablet)

    if (winnersPage > 0 && !currentCoroutineContext().isActive) {
        winnersPage--
        sendAction(ScreenEvent.LoadMediaData(action.isTablet))
    } else {
        winnersPage = 3
        sendAction(
            ScreenEvent.MediaDataLoadComplete(
                mediaData.assets ?: emptyList(),
                mediaData.jalleNia,
                mediaData.userContribution,
                mediaData.lastWinners
            )
        )
    }
}

/**
 * Reloads the contest outside any action's flow, so its result goes into the view state through
 * setState and reduce instead of being emitted as an event; the flag passed is true when the state
 * already holds last winners.
 */
private fun MediaViewModel.reloadJalleNia() = viewModelScope.launch {
    val result = useCase.getJalleNiaResult(!state<MediaViewState>().lastWinners.isNullOrEmpty())
    setState { reduce(it, result) }
}

/**
 * Follows the same re-send scheme as retryMediaData, counted on userImagesPage, but emits the
 * result to the caller's collector as it is, so it must be called from inside the action's flow.
 */
private suspend fun MediaViewModel.delayJalleNia(
    action: ScreenEvent.LoadJalleNia,
    collector: FlowCollector<MediaEvent>
) {
    val jalleNiaResult = useCase.getJalleNiaResult(action.isTablet)
    if (!currentCoroutineContext().isActive && userImagesPage != 0) {
        userImagesPage--
        sendAction(ScreenEvent.LoadJalleNia(action.isTablet))
    } else {
        userImagesPage = 3
        collector.emit(jalleNiaResult)
    }
}

/** The view model's load of [action]: [handleAction] as the block of the flow that loadData returns. */
internal class HandleActionCoroutine(
    private val action: ScreenEvent,
    private val viewModel: MediaViewModel,
) : suspend (FlowCollector<MediaEvent>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<MediaEvent>) = viewModel.handleAction(collector, action)
}
