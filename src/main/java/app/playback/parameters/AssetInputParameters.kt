/*
 * Optional inputs for starting an asset; every field defaults to null, false or empty, so callers
 * set only what they need.
 */
package app.playback.parameters

import executor.ExecutorReference

data class AssetInputParameters(
    val startPosition: PlaybackStartPosition? = null,
    val streamingProtocol: String? = null,
    val metadataPathPrefix: String? = null,
    val skipParentalCheck: Boolean = false,
    val custom: Set<ExecutorReference> = emptySet()

)
