package presentation

/**
 * The settings screen's insets listener: the debug screen's, which pads the screen above the
 * navigation bar and starts the enter transition the fragment postponed.
 */
typealias SettingsViewCompositionListener = debug.DebugWindowInsetsListener
