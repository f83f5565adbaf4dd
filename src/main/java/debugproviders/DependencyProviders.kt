/*
 * Five javax.inject Providers, each holding the app component and returning one of its properties
 * from get(). They keep no result themselves, so every get() reads the component's property again
 * and returns whatever it yields at that moment.
 */
package debugproviders

import app.build.BuildConfig
import app.coroutines.AppCoroutineDispatchers
import app.di.AppComponent
import app.factory2.Logger2
import app.settings.SettingsStore
import core.providers.ErrorResolver
import javax.inject.Provider

/**
 * The DebugViewModel's dependencies, in its constructor's order, each read from the app's component.
 */
class FirstDependencyProvider(private val component: AppComponent) : Provider<Logger2> {
    override fun get(): Logger2 = component.logger
}

class SecondDependencyProvider(private val component: AppComponent) : Provider<SettingsStore> {
    override fun get(): SettingsStore = component.settingsStore
}

class ThirdDependencyProvider(private val component: AppComponent) : Provider<AppCoroutineDispatchers> {
    override fun get(): AppCoroutineDispatchers = component.dispatchers
}

class FourthDependencyProvider(private val component: AppComponent) : Provider<BuildConfig> {
    override fun get(): BuildConfig = component.buildConfig
}

/**
 * Like the four above, get() reads the property on each call rather than keeping the first result.
 */
class FifthDependencyProvider(private val component: AppComponent) : Provider<ErrorResolver> {
    override fun get(): ErrorResolver = component.errorResolver
}
