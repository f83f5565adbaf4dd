package app.media

/**
 * Suspends for as long as the session flow runs.
 */
internal suspend fun MediaViewModel.startSessionWatcher() {
    sessionWatcher.sessionStates().collect(SessionStateCollector(this))
}
