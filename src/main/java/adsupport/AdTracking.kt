package adsupport

import app.playback.options.AdVisibilityRule
import app.playback.options.PlayerSetting

/**
 * Ad tracking is served when the options give a custom ad visibility rule that names a rule.
 */
fun shouldServeTracks(options: List<PlayerSetting>): Boolean =
    options.filterIsInstance<AdVisibilityRule.CustomRule>().any { it.adVisibilityRule != null }
