/*
 * Starts the application by building the dependency component in onCreate, injecting its own
 * fields, applying the saved theme and running the registered initializers. It also turns on
 * log-only StrictMode on test builds, starts a session watcher coroutine and initializes
 * WorkManager with the injected worker factory. A ForegroundWatcher starts and stops the SDK
 * session as the app enters and leaves the foreground, and route is resolved from the component
 * for the Router interface.
 */
package dk.tallazo.android.stormgeo

import app.analytics2.Analytics
import android.app.Application
import android.os.StrictMode
import androidx.work.Configuration
import androidx.work.WorkManager
import app.build.BuildConfig
import app.coroutines.AppCoroutineDispatchers
import app.di.AppComponent2
import di.CoreModule
import di.DataModule
import di.FeatureModule
import di.UtilModule
import app.di.WorkerFactoryDelegate
import app.di.ApplicationHolder
import app.di.RepositoryHolder
import app.di.ServiceHolder
import app.resource.NoOpResourceCallback
import app.initializers.AppInitializers
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.nav.Route
import app.nav.Router
import platform.AndroidUtil
import app.prefs.ThemeMode
import sdk.libraries.LibraryAccess
import session.SessionStateProvider
import app.settings.SettingsStore
import ui2.SessionWatcherSetup
import app.util.ForegroundWatcher

open class WeatherApplication : Application(), ForegroundWatcher.ForegroundListener, Router {

    @Inject
    lateinit var initializers: AppInitializers

    @Inject
    lateinit var workFactory: WorkerFactoryDelegate

    @Inject
    lateinit var buildConfig: BuildConfig

    @Inject
    lateinit var preferences: SettingsStore

    @Inject
    lateinit var androidUtil: AndroidUtil

    /**
     * coreComponent is assigned in onCreate and not injected, so reading route before onCreate
     * throws UninitializedPropertyAccessException.
     */
    lateinit var coreComponent: AppComponent2

    @Inject
    lateinit var sdkSession: LibraryAccess

    @Inject
    lateinit var exceptionHandler: SessionStateProvider

    @Inject
    lateinit var analytics: Analytics

    /**
     * Under SupervisorJob a failing child coroutine does not cancel its siblings. The scope runs
     * on the main thread and is cancelled in onTerminate.
     */
    private val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * The route is rebuilt on every read, and the cast throws ClassCastException if routeArgument
     * is not an ActivityBinding.
     */
    override val route: Route get() {
        val routeFactory = coreComponent.routeArgument as AppComponent2.ActivityBinding
        return AppComponent2.ServiceBinding(routeFactory.appComponent)
    }

    override fun onForeground() {
        // The watcher calls this when the app enters the foreground, and onBackground stops the
        // same session.
        sdkSession.start()
    }

    override fun onBackground() {
        sdkSession.stop()
    }

    override fun onCreate() {
        super.onCreate()
        val appModule = ApplicationHolder(this)
        val environmentModule = ServiceHolder(NoOpResourceCallback())
        val dispatchersModule = RepositoryHolder(AppCoroutineDispatchers())
        val coreModule = CoreModule()
        coreComponent = AppComponent2(
            appModule,
            androidx.emoji2.text.k_2(),
            df.v_2(),
            h2.a_2(),
            `do`.k0(),
            e4.g0_2(),
            yj.a_2(),
            coreModule,
            t7.d_2(14),
            b2.f_2(),
            ld.x_2(),
            DataModule(),
            ez.b_2(),
            UtilModule(),
            FeatureModule(),
            f.a_2(),
            environmentModule,
            dispatchersModule,
        )
        // Injection fills the @Inject fields, and every step below reads them, so it must come
        // right after the component is built.
        coreComponent.inject(this)
        androidUtil.setThemeMode(themeMode = ThemeMode.fromValue(preferences.userThemeSetting))
        // Each initializer receives the application, in list order.
        initializers.initializers.forEach { predicate -> predicate.initialize(this) }

        // StrictMode is enabled only on test builds, and its penalties only write to the log.
        if (buildConfig.isTestBuild) {
            StrictMode.setThreadPolicy(
                StrictMode.ThreadPolicy.Builder()
                    .detectDiskReads()
                    .detectDiskWrites()
                    .detectNetwork()
                    .detectCustomSlowCalls()
                    .penaltyLog()
                    .build(),
            )

            StrictMode.setVmPolicy(
                StrictMode.VmPolicy.Builder()
                    .detectActivityLeaks()
                    .detectLeakedClosableObjects()
                    .detectLeakedRegistrationObjects()
                    .detectLeakedSqlLiteObjects()
                    .penaltyLog()
                    .build(),
            )
        }

        applicationScope.launch {
            // The watcher setup is invoked with the launched coroutine's scope.
            SessionWatcherSetup(context = this@WeatherApplication)(this)
        }

        val config = Configuration.Builder()
            .setWorkerFactory(workFactory)
            .build()
        // WorkManager.initialize throws IllegalStateException if WorkManager is already
        // initialized, so the custom configuration is applied only this once.
        WorkManager.initialize(this, config)

        // The watcher reports foreground and background changes back to this application through
        // its listener methods.
        registerActivityLifecycleCallbacks(ForegroundWatcher(this))
    }
    override fun onTerminate() {
        // Android does not call onTerminate on production devices, so this cancellation happens
        // only in emulated process environments.
        applicationScope.cancel()
        super.onTerminate()
    }
}
