package app.playback.license

import app.asset.DrmInfoMapper
import app.asset.PlaybackRequestUseCase
import logging.AppLogger
import app.playback2.LicenseFetcher
import app.playback2.PlaybackInfoItem
import app.playback2.PlaybackLicense
import app.util.TickerFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlin.time.ExperimentalTime
import kotlin.time.TimeMark

/**
 * Serves one stream's license, requesting the whole playback for [assetId] again once
 * [licenseThresholdMs] has passed since the last request.
 */
@ExperimentalTime
internal class DynamicPlaybackInfo(
    override val url: String,
    initialLicense: PlaybackLicense,
    private val playbackApi: PlaybackRequestUseCase,
    private val playbackLicenseParserUseCase: DrmInfoMapper,
    private val licenseRequestFactory: TickerFactory,
    private val assetId: Long,
    private val licenseThresholdMs: Long,
    private val playerToken: String?,
) : PlaybackInfoItem, LicenseFetcher {

    /** In the argument names the playback parser passes (the license first, to tell the two apart). */
    constructor(
        license: PlaybackLicense, url: String, playbackRequestUseCase: PlaybackRequestUseCase, licenseParser: DrmInfoMapper,
        timeMarkProvider: TickerFactory, assetId: Long, licenseRefreshInterval: Long, playbackProtocol: String?,
    ) : this(url, license, playbackRequestUseCase, licenseParser, timeMarkProvider, assetId, licenseRefreshInterval, playbackProtocol)

    init {
        AppLogger.log("Using dynamic PlaybackInfo. License should update if the last request was more than $licenseThresholdMs ms ago.")
    }

    /**
     * The [Ticker] that is used as the timer to know when we should issue a new license request. If
     * it's done issuing a new license request should be made, else use the "old" one.
     */
    private var currentLicense = licenseRequestFactory.createTicker(licenseThresholdMs)

    /**
     * Internal flow for keeping track of the state for this playback info. The latest [LicenseState]
     * will be contained in the [StateFlow].
     */
    private val licenseState = MutableStateFlow<LicenseState>(LicenseState.Available(initialLicense))

    /**
     * Try to cache a license that we have received from [playbackApi]. Which will be used in
     * [getLicense].
     */
    override var license: PlaybackLicense? = initialLicense

    override val url2: String
        get() = url

    /**
     * The last received license. Depending on when this value is retrieved, it might be expired. So
     * use the fetchLicense method to ensure to get a new fresh one.
     */
    // getLicense() is the property's reader (PlaybackInfoItem.license).

    /**
     * Use this method to get the latest valid [PlaybackLicense] for [url].
     *
     * @return [PlaybackLicense] for [url].
     */
    override suspend fun fetchLicense(): PlaybackLicense? {
        AppLogger.log("Checking for valid license. [${currentLicense.elapsed().inWholeSeconds}]")
        // A non-negative elapsed time means the threshold has passed. The ticker is replaced
        // before the request, so a failed refresh is not retried until the next threshold.
        if (!currentLicense.elapsed().isNegative()) {
            currentLicense = licenseRequestFactory.createTicker(licenseThresholdMs)
            AppLogger.log("License passed threshold. Requesting a new license. [${this}]")
            refreshLicense()
        }

        // Waits for the first state that is not Loading, so callers arriving during another
        // refresh suspend until it ends. Unavailable replaces the cached license with null.
        license = (LicenseFlow(licenseState).firstOrNull() as LicenseState.LicenseProvider?)?.license

        return license
    }

    /**
     * Use this method to refresh the [license] for [url]. When executed the [licenseState] is
     * updated to represent the status of the refresh operation.
     */
    private suspend fun refreshLicense() {
        // Set first so concurrent fetchLicense calls wait instead of reading the old license.
        licenseState.value = LicenseState.Loading
        // No playback, no stream matching [url], or no license in it gives null and so
        // Unavailable.
        val newLicense = playbackApi
            .requestPlayback(assetId, playerToken)
            .let { response ->
                response.playback?.streams?.find { it.url == url }?.license
            }
            ?.let { playbackLicenseParserUseCase.toLicense(it) }
        licenseState.value = when (newLicense) {
            null -> LicenseState.Unavailable
            else -> LicenseState.Available(newLicense)
        }
    }

    /**
     * Represents the general state of the license retrieving process. A license is available when
     * it has been successfully retrieved. If something went wrong you will receive a [LicenseState.Unavailable].
     */
    private sealed class LicenseState {
        /**
         * Marks the states that end a wait in fetchLicense; Loading does not implement it.
         */
        interface LicenseProvider {
            val license: PlaybackLicense?
        }

        data class Available(override val license: PlaybackLicense) : LicenseState(), LicenseProvider
        object Loading : LicenseState()
        object Unavailable : LicenseState(), LicenseProvider {
            override val license: PlaybackLicense?
                get() = null
        }
    }

    /**
     * Filter that will only collect values from [delegate], that implements the [LicenseState.LicenseProvider]
     * interface.
     */
    private class LicenseFlow(private val delegate: Flow<Any?>) : Flow<Any?> {
        override suspend fun collect(collector: FlowCollector<Any?>) = delegate.collect(LicenseFilterCollector(collector))

        /**
         * Forwards values that implements the [LicenseState.LicenseProvider] interface to [collector].
         */
        private class LicenseFilterCollector(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {
                // Drops Loading, so firstOrNull only returns on Available or Unavailable.
                value.takeIf { it is LicenseState.LicenseProvider }?.let { collector.emit(value) }
            }
        }
    }
}

/** The ticker's elapsed time (the Ticker the code names is kotlin.time's TimeMark). */
@ExperimentalTime
private fun TimeMark.elapsed() = elapsedNow()
