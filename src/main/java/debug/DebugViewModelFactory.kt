/*
 * Builds a DebugViewModel on each get(), taking one value from each of its five providers.
 */
package debug

import app.build.BuildConfig
import app.coroutines.AppCoroutineDispatchers
import app.factory2.Logger2
import app.settings.SettingsStore
import core.providers.ErrorResolver
import javax.inject.Provider

/**
 * A new DebugViewModel from the component's dependencies each time it is asked.
 */
class DebugViewModelFactory(
    private val logger: Provider<Logger2>,
    private val settingsStore: Provider<SettingsStore>,
    private val dispatchers: Provider<AppCoroutineDispatchers>,
    private val buildConfig: Provider<BuildConfig>,
    private val errorResolver: Provider<ErrorResolver>,
) : Provider<DebugViewModel> {
    /**
     * Each call asks every provider again, so the new view model gets whatever instances the
     * providers hand out at that moment.
     */
    override fun get(): DebugViewModel =
        DebugViewModel(logger.get(), settingsStore.get(), dispatchers.get(), buildConfig.get(), errorResolver.get())
}
