/*
 * Sets up three bitrate filters (high, medium and low) from the injected settings, using a default
 * instance for any filter that is missing, and chooses one of them as the starting filter. The
 * first PlaybackOption in the settings decides that choice. With no PlaybackOption, the choice
 * depends on network tracking and whether the device is a TV. The chosen filter, the first
 * TrackItem and the first SubtitleFilter (or a Translation default) are held in state flows, read
 * through the ResultProvider getters and itemStateFlow. The session, selectedItems and audioTracks
 * fields are set from outside, and of these only session is read here.
 */
package app.player.tracks

import api.NetworkSettings
import app.language.ResultProvider
import app.offline2.AssetOfflineInfo
import app.playback.options.BitrateFilter
import app.playback.options.BitrateFilter.High as HighBitrateFilter
import app.playback.options.BitrateFilter.Low as LowBitrateFilter
import app.playback.options.BitrateFilter.Medium as MediumBitrateFilter
import app.playback.options.PlayerSetting as PlaybackFilter
import player.playback.events.playbackTriggers
import app.playback.options.PlaybackOption
import app.playback.options.SubtitleFilter
import app.util.DeviceInfo
import events.PlayerEvents
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import media.AudioTrack
import media.TrackItem

class PlaybackOptionsRepository(
    private val deviceInfo: DeviceInfo,
    playbackOptions : List<PlaybackFilter>,
    private val networkStateApi: NetworkSettings
) : ResultProvider {

    /**
     * Read by hasCurrentPlayback, which returns false while this is null.
     */
    var session : PlayerEvents? = null
    var selectedItems : List<TrackItem>? = null
    var audioTracks : List<AudioTrack>? = null

    override fun getSuccesses(): StateFlow<SubtitleFilter>{
        return stateFlow
    }

    override fun getFailures(): StateFlow<BitrateFilter> {
        return optionState
    }

    /**
     * Always three entries, in high, medium, low order, so the type lookups with first() in init
     * always find a match.
     */
    val availableOptions : List<BitrateFilter>
    private val optionState : StateFlow<BitrateFilter>
    private val stateFlow : MutableStateFlow<SubtitleFilter>

    private val itemState : MutableStateFlow<TrackItem?>

    val itemStateFlow : StateFlow<TrackItem?>
    get() = itemState

    init {
        // Only the first matching instance counts, and any later duplicates are ignored.
        val highBitrateFilter = playbackOptions.filterIsInstance<HighBitrateFilter>().firstOrNull()
            ?: HighBitrateFilter()

        val mediumBitrateFilter = playbackOptions.filterIsInstance<MediumBitrateFilter>().firstOrNull()
            ?: MediumBitrateFilter()

        val lowBitrateFilter = playbackOptions.filterIsInstance<LowBitrateFilter>().firstOrNull()
            ?: LowBitrateFilter()

        this.availableOptions = listOf(highBitrateFilter, mediumBitrateFilter, lowBitrateFilter)

        // For example, settings holding only FallbackOption and no bitrate filters start on a
        // default MediumBitrateFilter.
        val option = if (playbackOptions.filterIsInstance<PlaybackOption>().isNotEmpty()) {
            when (playbackOptions.filterIsInstance<PlaybackOption>().first()){
                PlaybackOption.NoOption -> {
                    this.availableOptions.filterIsInstance<HighBitrateFilter>().first()
                }
                PlaybackOption.FallbackOption -> {
                    this.availableOptions.filterIsInstance<MediumBitrateFilter>().first()
                }
                PlaybackOption.DefaultOption -> {
                    this.availableOptions.filterIsInstance<LowBitrateFilter>().first()
                }
            }
        } else if (!networkStateApi.isTrackingAllowed && !deviceInfo.isTv) {
            this.availableOptions.filterIsInstance<MediumBitrateFilter>().first()
        } else {
            this.availableOptions.filterIsInstance<HighBitrateFilter>().first()
        }

        optionState = MutableStateFlow(option)
        // Null when the settings carry no TrackItem.
        itemState = MutableStateFlow(playbackOptions.filterIsInstance<TrackItem>().firstOrNull())


        stateFlow = MutableStateFlow(playbackOptions.filterIsInstance<SubtitleFilter>().firstOrNull() ?: SubtitleFilter.Translation())
    }

    fun hasCurrentPlayback(): Boolean{
        // True only when the session, its trigger value, the current active item and its extras
        // are all present and the extras hold an AssetOfflineInfo.
        return session?.playbackTriggers?.value?.currentActive?.extras?.filterIsInstance<AssetOfflineInfo>()?.firstOrNull() != null
    }

}
