/*
 * Top-level player UI options; the ad-event visibility defaults to the first declared
 * ControlVisibilityOnAdEvent constant, so reordering that enum changes the default.
 */
package app.playerui

data class PlayerUIRootProperties(
    val controlsVisibilityConfig: ControlsVisibilityConfig = ControlsVisibilityConfig.Properties(),
    val shouldUseDefaultGestureDetector: Boolean = true,
    val swipeActionsSetup: PlayerUIOnSwipeSetup = PlayerUIOnSwipeSetup(),
    val controlVisibilityOnAdEvent: ControlVisibilityOnAdEvent = ControlVisibilityOnAdEvent.values()[0],
    val enablePinchToZoom: Boolean = false
)
