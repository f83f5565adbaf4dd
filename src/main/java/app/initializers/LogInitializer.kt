package app.initializers

import android.app.Application
import app.build.BuildConfig
import app.logging.DebugLogTree
import app.logging.LogTreeProvider
import app.logging.ReleaseLogTree
import timber.log.Timber

/**
 * [AppInitializer] implementation to install the log tree to be used: a debug tree for test builds,
 * otherwise a tree built from the values of the [LogTreeProvider] passed in.
 */
internal class LogInitializer(
    private val logTreeProvider: LogTreeProvider,
    private val buildConfig: BuildConfig
) : AppInitializer {

  override fun initialize(app: Application) {
    // Test builds use DebugLogTree; every other build uses ReleaseLogTree with the provider's
    // cache and log directories.
    if (buildConfig.isTestBuild) {
      Timber.plant(DebugLogTree())
    } else {
      Timber.plant(ReleaseLogTree(logTreeProvider.cacheDir, logTreeProvider.logDir))
    }
  }
}
