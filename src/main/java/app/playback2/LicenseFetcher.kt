/*
 * Suspending source of a playback license; the result may be null.
 */
package app.playback2

interface LicenseFetcher {
    suspend fun fetchLicense(): PlaybackLicense?
}
