package app.playerui

/**
 * What the controls do while an ad plays: hide (the default, first) or stay.
 */
enum class ControlVisibilityOnAdEvent {
    Hide,
    Show
}
