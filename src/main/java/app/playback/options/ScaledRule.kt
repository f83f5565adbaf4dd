/*
 * Base type for player settings that carry a float scale.
 */
package app.playback.options

sealed class ScaledRule : PlayerSetting {

    /**
     * Starts at 0f and can be changed on any instance after construction.
     */
    var scale = 0f

}
