package app.inject.quad

import app.asset.DrmInfoMapper
import app.asset.PlaybackItemsParseUseCase
import app.config.ConfigApi
import app.inject.of
import javax.inject.Provider

/**
 * 5: the playback parser over the config, the time-mark factory, the play request and the DRM
 * mapper (PlayerApiFeature's switching form).
 */
class QuadFactory(
    private val config: Provider<*>, private val timeMarks: Provider<*>, private val playRequest: Provider<*>,
    private val drm: Provider<*>, kind: Int,
) : Provider<Any> {
    override fun get(): Any = PlaybackItemsParseUseCase(config.get() as ConfigApi, drm.get() as DrmInfoMapper, playRequest.of(), timeMarks.of())
}
