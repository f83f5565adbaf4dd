/*
 * Holds the group, track index and format chosen during subtitle selection.
 */
package app.player.tracks

import com.google.android.exoplayer2.Format

internal data class SelectedSubtitleTrack(
    val groupIndex: Int,
    val trackIndex: Int,
    val format: Format
)
