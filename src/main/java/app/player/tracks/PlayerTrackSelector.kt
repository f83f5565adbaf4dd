/*
 * Steers ExoPlayer's default track selection using the device config and a
 * PlaybackOptionsRepository. At construction it derives size and tunneling limits from the current
 * config and applies them as parameters. It also starts a collector that calls invalidate when the
 * repository's failure, success or item flows change after their first combined value, so the
 * player reruns selection. Each selection pass reads the repository's current state. The audio and
 * text passes publish the available track lists back to the repository and its session, and the
 * video pass trims the default choice by bitrate and frame rate.
 */
package app.player.tracks

import android.content.Context
import android.util.Pair
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector.Parameters
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo
import app.config.ConfigApi
import player.playback.events.PlayerEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import options.AudioPlaybackOption
import playback.PlaybackOption
import app.playback.options.SubtitleFilter
import trackinfo.SubtitleTrackInfo
import trackinfo.TrackId

internal class PlayerTrackSelector(
    context: Context,
    configControllerApi: ConfigApi,
    private val trackManager: PlaybackOptionsRepository,
    private val playerScope: CoroutineScope,
    playbackOptions: List<PlaybackOption>
) : DefaultTrackSelector(context) {
    /**
     * First AudioPlaybackOption among the given options, or null; when it is set, tunneling stays
     * off.
     */
    val initialOption: AudioPlaybackOption?
    val maxHeight: Int?

    init {
        initialOption = playbackOptions.mapNotNull { it as? AudioPlaybackOption }.firstOrNull()

        val deviceInfo = configControllerApi.currentConfig()?.device
        // Taken from playbackFpsLimit and later compared with each video format's frameRate in
        // selectVideoTrack; null means that check is skipped.
        maxHeight = deviceInfo?.playbackFpsLimit

        val defaultParameters = parameters.buildUpon()
            .apply {
                // Size limits apply only when the repository reports no current playback: a device
                // maxVideoHeight caps height alone, and otherwise filterHd caps the size just
                // below 1280x720.
                if (!trackManager.hasCurrentPlayback()) {
                    deviceInfo?.maxVideoHeight?.let {
                        setMaxVideoSize(Int.MAX_VALUE, it)
                    } ?: run {
                        if (deviceInfo?.filterHd == true) // Limit video to SD size.
                            setMaxVideoSize(1279, 719)
                    }
                }
                // Tunneling is on only when there is no AudioPlaybackOption and the device config
                // enables it.
                setTunnelingEnabled(initialOption == null && deviceInfo?.tunneling == true)
            }
            .build()

        setParameters(defaultParameters)

        playerScope.launch {
            // combine emits only after all three flows have produced a value, and drop(1) skips
            // that first combined value; each later change in any flow calls invalidate to rerun
            // track selection with the new repository state.
            combine(
                trackManager.getFailures(),
                trackManager.getSuccesses(),
                trackManager.itemStateFlow
            ) { _, _, _ -> }.drop(1).onEach { invalidate() }.launchIn(this)
        }
    }

    /**
     * Picks the audio track whose channel count equals the id of the repository's current item,
     * and publishes every audio track as a TrackId list to the session events and to the
     * repository's audioTracks.
     */
    override fun selectAudioTrack(
        mappedTrackInfo: MappedTrackInfo,
        rendererFormatSupports: Array<Array<IntArray>>,
        mixedMimeTypeAdaptationSupports: IntArray,
        params: Parameters
    ): Pair<ExoTrackSelection.Definition?, Int>? {
        val userItem = trackManager.itemStateFlow.value
        val desiredId = userItem?.id

        var selectedItemIndex: Pair<ExoTrackSelection.Definition?, Int>? = null

        for (rendererIndex in 0 until mappedTrackInfo.rendererCount) {
            if (C.TRACK_TYPE_AUDIO == mappedTrackInfo.getRendererType(rendererIndex)) {
                val trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex)
                val flatTrackList =
                    (0 until trackGroups.length).flatMap { groupIndex ->
                        val trackGroup = trackGroups[groupIndex]

                        (0 until trackGroup.length).map { trackIndex ->
                            val format = trackGroup.getFormat(trackIndex)
                            val trackId = TrackId(format.channelCount)

                            // When several formats match, the last one scanned wins; with a null
                            // id nothing matches and the default selection at the end is used.
                            if (desiredId != null && (desiredId == format.channelCount))
                                selectedItemIndex = Pair(
                                    ExoTrackSelection.Definition(trackGroup, trackIndex),
                                    rendererIndex
                                )

                            trackId
                        }
                    }

                trackManager.session?.let { it.events.reportEvent(PlayerEvent.AudioTracksChanged(flatTrackList)) }
                // With more than one audio renderer, each renderer overwrites this list, so the
                // last renderer's tracks remain.
                trackManager.audioTracks = flatTrackList
            }
        }
        return selectedItemIndex ?: super.selectAudioTrack(
            mappedTrackInfo,
            rendererFormatSupports,
            mixedMimeTypeAdaptationSupports,
            params
        )
    }

    /**
     * Only the first text renderer is handled; its pair is returned even when no track passes the
     * filter, and the definition is then null for that renderer.
     */
    override fun selectTextTrack(
        mappedTrackInfo: MappedTrackInfo,
        rendererFormatSupports: Array<Array<IntArray>>,
        params: Parameters,
        selectedAudioLanguage: String?
    ): Pair<ExoTrackSelection.Definition?, Int>? {

        for (rendererIndex in 0 until mappedTrackInfo.rendererCount) {
            if (C.TRACK_TYPE_TEXT == mappedTrackInfo.getRendererType(rendererIndex)) {
                val trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex)
                val tracksFormatSupport = rendererFormatSupports[rendererIndex]

                val filter = trackManager.stateFlow.value
                var selectedTrack: SelectedSubtitleTrack? = null
                val flatTrackList =
                    (0 until trackGroups.length).flatMap { groupIndex ->
                        val trackGroup = trackGroups[groupIndex]
                        val trackFormatSupport = tracksFormatSupport[groupIndex]

                        (0 until trackGroup.length).mapNotNull { trackIndex ->
                            val trackFormat = trackGroup.getFormat(trackIndex)
                            val formatSupport = trackFormatSupport[trackIndex]

                            val isSelectable =
                                DefaultTrackSelector.isSupported(
                                    formatSupport,
                                    params.exceedRendererCapabilitiesIfNecessary
                                )
                            // The same role flag bit marks a track as subtitle both here and in
                            // the reported track info.
                            val isSubtitle = trackFormat.roleFlags and 0x40 != 0
                            // A later track may replace an earlier pick: with AcceptAllFilter any
                            // later subtitle-flagged track wins, and otherwise any later
                            // non-subtitle track wins; e.g. with AcceptAllFilter and tracks
                            // [plain, subtitle, subtitle], the third is chosen if the filter
                            // allows it.
                            val noTrackSelected = selectedTrack == null ||
                                (!isSubtitle && filter != SubtitleFilter.AcceptAllFilter) ||
                                (isSubtitle && filter == SubtitleFilter.AcceptAllFilter)
                            if (isSelectable && noTrackSelected && filter.allows(isSubtitle, trackFormat.language)) {
                                selectedTrack = SelectedSubtitleTrack(
                                    groupIndex,
                                    trackIndex,
                                    trackFormat
                                )
                            }
                            // Unsupported tracks are left out of the reported list, but the
                            // selection keeps its original group and track indices.
                            if (isSelectable) trackFormat
                            else null
                        }
                    }

                val selectedFormat = selectedTrack?.format
                // The reported track info carries the subtitle flag and the language, with "und"
                // reported as null.
                trackManager.session?.let {
                    it.events.reportEvent(PlayerEvent.SubtitleTracksChanged(flatTrackList.map { track ->
                        val trackInfo = SubtitleTrackInfo(
                            track.roleFlags and 0x40 != 0,
                            if (track.language == "und") null else track.language
                        )
                        // The result of this comparison is not used.
                        track == selectedFormat
                        trackInfo
                    }))
                }
                return Pair.create(selectedTrack?.let {
                    ExoTrackSelection.Definition(
                        trackGroups[it.groupIndex],
                        it.trackIndex
                    )
                }, rendererIndex)
            }
        }

        return null
    }

    /**
     * During a current playback the default video choice is kept as is; otherwise its adaptive
     * track set is narrowed.
     */
    override fun selectVideoTrack(
        mappedTrackInfo: MappedTrackInfo,
        rendererFormatSupports: Array<Array<IntArray>>,
        mixedMimeTypeSupports: IntArray,
        params: Parameters
    ): Pair<ExoTrackSelection.Definition?, Int>? {
        val maxHeight = maxHeight

        return super.selectVideoTrack(mappedTrackInfo, rendererFormatSupports, mixedMimeTypeSupports, params)
            ?.let { selection ->
                val trackSelection = selection.first
                val index = selection.second
                /* Without a current playback, keep the tracks that are within the bitrate limit
                * and the device limit. If none are left, take the track with the lowest bitrate.
                * */
                if (!trackManager.hasCurrentPlayback()) {
                    val tracks =
                        trackSelection.tracks
                            .filter { track ->
                                val format = trackSelection.group.getFormat(track)
                                // A track stays if its bitrate is within the repository's option
                                // bitrate and, when maxHeight is set, its frameRate does not
                                // exceed it.
                                format.bitrate <= trackManager.optionState.value.bitrate && (maxHeight == null || (format.frameRate <= maxHeight))
                            }
                            .toIntArray()

                    // Example: with group bitrates 3M and 5M and a 1M limit nothing passes, so the
                    // fallback picks the 3M track from those within the frame rate limit, or from
                    // all tracks if none are.
                    val optimalTracks = if (tracks.isEmpty()) {
                        val qualities = trackSelection.tracks
                            .filter { track -> maxHeight == null || trackSelection.group.getFormat(track).frameRate <= maxHeight }
                            .toIntArray()
                        val betterTracks = if (qualities.isEmpty()) trackSelection.tracks else qualities
                        betterTracks.minByOrNull { track -> trackSelection.group.getFormat(track).bitrate }
                            ?.let { intArrayOf(it) } ?: tracks
                    } else tracks

                    Pair.create(ExoTrackSelection.Definition(trackSelection.group, *optimalTracks), index)
                } else selection
            }
    }
}
