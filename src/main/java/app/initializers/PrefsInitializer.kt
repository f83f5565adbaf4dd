/*
 * Clears the SettingsStore preferences whenever initialize is called.
 */
package app.initializers

import android.app.Application
import app.settings.SettingsStore

class PrefsInitializer(private val prefs: SettingsStore) : AppInitializer{

  override fun initialize(app: Application) {
    prefs.clearPreferences()
  }
}
