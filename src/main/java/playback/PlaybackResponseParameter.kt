/*
 * Carries a play API response and a flag telling whether it was fetched for download. Its error
 * flag is recomputed from the response on every read.
 */
package playback

import executor.ExecutorReference
import no.tv2.android.lib.data.sumo.playback.model.PlayApiResponse

data class PlaybackResponseParameter(val value: PlayApiResponse, val forDownload: Boolean) : ExecutorReference {
    override val key: ExecutorReference.ExecutorReferenceKey = KEY
    override val error: Boolean
        get() = value.isError()

    companion object KEY : ExecutorReference.ExecutorReferenceKey
}
