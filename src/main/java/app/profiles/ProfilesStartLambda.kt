package app.profiles

// Publishes the enabled flag, then follows the session state.
internal suspend fun ProfilesViewModel.startLoading() {
    this.loadingState.l(profilesCoreApi.isEnabled())
    // Suspends until the session flow completes; every state goes to the collector.
    this.sessionManager.getState().collect(ProfilesLoadCollector(this))
}
