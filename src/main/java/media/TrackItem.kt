package media

import app.playback.options.PlayerSetting

/**
 * A track chosen in the player's settings.
 */
interface TrackItem : PlayerSetting
