/*
 * Stream rule carrying an optional subscription limit on concurrent streams.
 */
package app.playback2

interface StreamRule2 {
    val subscriptionLimitConcurrentStream: Int?
}
