/*
 * Gathers data for the media screen: forecast videos plus a competition result made of today's
 * entry, the signed-in user's uploads and recent winners. loadMediaData fetches the videos and
 * then calls getJalleNiaResult. Each remote call is wrapped so that a failure is logged and
 * becomes null or an empty list instead of aborting the whole load. observeAuthUIEvents handles a
 * single auth UI event per call.
 */
package app.media

import androidx.work.WorkManager
import app.analytics3.UserService2
import app.authui.events.AuthActions
import app.authui.events.AuthUiEventsApi
import app.competition.JalleNiaRepository
import app.config4.ConfigRepository
import app.demo.otter.OtterFixtures
import app.factory2.LocaleProvider
import app.factory2.Logger2
import app.forecast.ForecastVideoRepository
import app.media3.MediaEvent
import app.settings.SettingsStore
import java.time.LocalDate
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.rx2.awaitFirst

class MediaUseCase(
    private val jalleNiaRepository: JalleNiaRepository,
    private val forecastVideoRepository: ForecastVideoRepository,
    val preferences: SettingsStore,
    val remoteConfig: ConfigRepository,
    private val eventsUIApi: AuthUiEventsApi,
    private val authApi: UserService2,
    val workManager: WorkManager,
    private val logger: Logger2,
) {
    /**
     * Suspends until the first event passes SupportedItemFilter.instance and handles only that one
     * event. Dismiss is emitted only for AuthCloseAction; any other result emits nothing.
     * awaitFirst throws if the stream completes before any event arrives.
     */
    suspend fun observeAuthUIEvents(collector: FlowCollector<MediaEvent>) {
        eventsUIApi.events()
            .observable()
            .filter(SupportedItemFilter.instance)
            .awaitFirst().let {
                if (it.result is AuthActions.AuthCloseAction) collector.emit(MediaEvent.Dismiss)
            }
    }

    suspend fun loadMediaData(shouldLoadWinners: Boolean): MediaEvent.MediaData {
        // If fetching the videos fails, the error is logged and assets is null, while the
        // competition data is still loaded.
        val forecastVideos = try {
            forecastVideoRepository.getForecastVideos()
        } catch (e: Exception) {
            logger.logError(e)
            null
        }
        val competitionResult = getJalleNiaResult(shouldLoadWinners = shouldLoadWinners)
        return MediaEvent.MediaData(
            assets = forecastVideos,
            jalleNia = competitionResult.jalleNia,
            lastWinners = competitionResult.lastWinners,
            userContribution = competitionResult.userContribution,
        )
    }

    suspend fun getJalleNiaResult(shouldLoadWinners: Boolean): MediaEvent.JalleNiaResult {
        val lang = LocaleProvider.getCurrentLocale().language
        // The sample-data dev option replaces only the fetch for today's entry; user uploads and
        // winners are still requested over the network.
        val today = if (preferences.devOptions.sampleJalleNiaData) {
            OtterFixtures().content
        } else {
            try {
                jalleNiaRepository.jalleNiaByDate(date = LocalDate.now(), lang)
            } catch (e: Exception) {
                logger.logError(e)
                null
            }
        }
        // A missing or blank refresh token skips the request and leaves userContribution null.
        // Otherwise the first page is fetched, with up to 10 images.
        val userContribution = authApi.getRefreshToken()?.let { refreshToken ->
            if (refreshToken.isNotBlank()) {
                try {
                    jalleNiaRepository.userImages(
                        page = 0,
                        limit = 10,
                        lang = lang,
                        authorization = refreshToken,
                    )?.result
                } catch (e: Exception) {
                    logger.logError(e)
                    null
                }
            } else {
                null
            }
        }
        // Winners are requested only when the caller asks for them, with at most 5 returned.
        val lastWinners = if (shouldLoadWinners) {
            try {
                jalleNiaRepository.jalleNiaWinners(
                    limit = 5,
                    lang = lang,
                )
            } catch (e: Exception) {
                logger.logError(e)
                null
            }
        } else {
            null
        }
        // Today's entry may be null, but both lists are always non-null, since a null result
        // becomes an empty list.
        return MediaEvent.JalleNiaResult(
            today,
            userContribution?.takeIf { it.isNotEmpty() } ?: emptyList(),
            lastWinners ?: emptyList(),
        )
    }

    fun isPreferenceEnabled(): Boolean {
        return preferences.jalleNiaTermsAndConditionsAccepted
    }
}
