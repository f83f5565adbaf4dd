/*
 * Builds front-page events from build flags, remote config, a local setting and a name lookup, and
 * emits them into a collector supplied by the caller. Neither method returns anything. Each one
 * pushes at most one event, so the caller decides which flow receives the event and in what order.
 */
package app.frontpage

import app.build.BuildConfig
import app.config4.ConfigKey
import app.config4.ConfigRepository
import app.factory2.Logger2
import app.frontpage2.FrontPageEvent
import app.location2.NameDao
import app.settings.SettingsStore
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.CancellationException

class FrontPageUseCase(
    private val buildConfig :BuildConfig,
    private val remoteConfig: ConfigRepository,
    internal val preferences :SettingsStore,
    internal val surveyDao: NameDao,
    private val log: Logger2,
) {
    /**
     * Always emits exactly one Success event. It combines the build's debug flag, the chart
     * maximum read from remote config and the scroll flag.
     */
    suspend fun emitChartSettings(collector: FlowCollector<FrontPageEvent>) {
        val isDebugViewVisible = this.buildConfig.isDebugBuild
        val precipitationChartMaxValue = this.remoteConfig.getFloat(key = ConfigKey.PRECIPITATION_CHART_MAX_VALUE)
        // The flag is true if either the local preference or the remote switch is on. Because ||
        // short-circuits, remote config is not read when the preference is already true. For
        // example, preference false and remote true gives true.
        val isSelectAfterScrollEndEnabled =
            if (this.preferences.enableSelectAfterScrollEnd || this.remoteConfig.getBoolean(key = ConfigKey.SELECT_AFTER_SCROLL_END)) {
                true
            } else {
                false
            }

        collector.emit(
            FrontPageEvent.Success(
                isDebugViewVisible = isDebugViewVisible,
                precipitationChartMaxValue = precipitationChartMaxValue,
                isSelectAfterScrollEndEnabled = isSelectAfterScrollEndEnabled
            )
        )
    }

    suspend fun showSurveyPosterIfNeeded(
        collector: FlowCollector<FrontPageEvent>,
    ) {
        val isUserSurveyBannerVisible = this.remoteConfig.getBoolean(ConfigKey.SHOW_USER_SURVEY_BANNER)

        // When the banner switch is off, the method returns without reading the URL or touching
        // the DAO.
        if (!isUserSurveyBannerVisible) return

        val url = this.remoteConfig.getString(ConfigKey.USER_SURVEY_URL)

        // The survey URL is used as the name to look up. A match means the action was already
        // performed.
        val isSurveyActionAlreadyPerformed = try {
            this.surveyDao.existsByName(url)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            this.log.e("Got an error while searching for if action was performed: $e")
            // The poster is not shown when the lookup fails.
            true
        }

        // Nothing is emitted when the action was found or the lookup failed.
        if (!isSurveyActionAlreadyPerformed) {
            collector.emit(
                FrontPageEvent.ShowSurveyPoster(url)
            )
        }
    }
}
