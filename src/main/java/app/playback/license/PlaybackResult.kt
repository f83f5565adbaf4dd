/*
 * Models a playback outcome as either an error holding its process result or a success holding the
 * playback and a download flag.
 */
package app.playback.license

import no.tv2.android.lib.data.sumo.playback.model.Playback
import no.tv2.android.lib.media.asset.resolver.process.parameters.ProcessErrorResult

sealed class PlaybackResult {
    data class Error(
        val result: ProcessErrorResult
    ) : PlaybackResult()

    data class Success(
        val result: Playback,
        val forDownload: Boolean
    ) : PlaybackResult() {
        /** The name the playback parser reads. */
        val playback: Playback get() = result
    }
}
