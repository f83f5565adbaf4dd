package app.player.component

import app.media4.MediaItemResolver
import app.player.feature.PlayerApi
import app.playback.process.ProcessCoordinatorFactory
import app.playback.process.ProcessFactory
import app.playback.process.ProcessGroupFactory
import app.playback.process.ProcessManagerFactory

/**
 * The asset resolver's component (PlayerApiFeature): the media-item resolver over the four process
 * sets' creators, the cast set first (the set it picks when the caller names none).
 */
class PlayerComponent(
    cast: ProcessFactory,
    asset: ProcessGroupFactory,
    download: ProcessManagerFactory,
    playback: ProcessCoordinatorFactory,
) : PlayerApi by MediaItemResolver(cast, asset, download, playback)
