/*
 * Holds a url together with its content as two non-null strings.
 */
package app.playback2

data class PlaybackLogData(val url: String, val content: String)
