package app.playback

/**
 * The player library's name for the builder the SDK loader fills (context, session).
 */
typealias AppComponentBuilder = app.common.CommonApi
