package app.media

/**
 * Suspends for as long as the session flow runs.
 */
internal suspend fun MediaViewModel.startSessionWatcher() {
    sessionWatcher.getSessionState().collect(SessionStateCollector(this))
}

/** The view model's session watch, as the block it launches at its start. */
internal class SessionWatcherCoroutine(
    private val viewModel: MediaViewModel,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = viewModel.startSessionWatcher()
}
