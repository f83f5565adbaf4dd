package playback

import app.playback.options.PlayerSetting

/**
 * A setting for the player's DRM handling.
 */
interface DrmPlaybackOption : PlayerSetting
