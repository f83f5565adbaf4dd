/*
 * Video analytics events, each with an event name, a category that defaults to "Video", an action
 * text and an optional label key. The event getter is renamed to eventName on the JVM so it does
 * not clash with the getEvent override required by EventInfo. The playback collector and the
 * events logger send these through sendEvent with a bundle of PlayerParam values.
 */
package prinenix

import analytics.EventInfo

/**
 * Every entry here keeps the default category and a null label key.
 */
enum class VideoEvent(
    @get:JvmName("eventName") val event: String,
    val category: String? = "Video",
    val action: String,
    val labelKey: String? = null
) : EventInfo {
    VIDEO_TRIGGER_PLAYBACK(
        event = "video_trigger_playback",
        action = "Click Play"
    ),
    VIDEO_AUTO_PLAY(event = "video_auto_play", action = "Auto Play"),
    VIDEO_START(event = "video_start", action = "Start"),
    VIDEO_PAUSE(event = "video_pause", action = "Pause"),
    VIDEO_RESUME(event = "video_resume", action = "Resume"),
    VIDEO_COMPLETED(event = "video_completed", action = "Complete"),
    VIDEO_STOP(event = "video_stop", action = "Stop"),
    VIDEO_FAST_FORWARD(event = "video_fast_forward", action = "Fast Forward"),
    VIDEO_REWIND(event = "video_rewind", action = "Rewind"),
    VIDEO_ERROR(event = "video_error", action = "Error"),
    VIDEO_SKIP(event = "video_skip", action = "Skip"),
    VIDEO_FIRST_QUARTILE(event = "video_first_quartile", action = "First quartile"),
    VIDEO_SECOND_QUARTILE(event = "video_second_quartile", action = "Second quartile"),
    VIDEO_THIRD_QUARTILE(event = "video_third_quartile", action = "Third quartile"),
    VIDEO_STREAMING_QUALITY_CHANGED(event = "video_streaming_quality_changed", action = "Streaming Quality Changed"),
    VIDEO_SUBTITLES_ON(event = "video_subtitles_on", action = "Subtitles On"),
    VIDEO_SUBTITLES_OFF(event = "video_subtitles_off", action = "Subtitles Off");

    override fun getEvent(): String = event
}
