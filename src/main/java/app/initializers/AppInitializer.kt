package app.initializers

import android.app.Application

/**
 * Defines times when the app starts and we start loading application specific services.
 *
 */
interface AppInitializer {
  /**
   * Called with the Application instance, never with an Activity context.
   */
  fun initialize(app: Application)
}
