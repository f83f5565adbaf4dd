package app.initializers

import android.app.Application
import app.location3.LocationProvider

/** [AppInitializer] implementation to attach the android context to the [locationRepository].  */
internal class LocationInitializer(private val locationRepository: LocationProvider) : AppInitializer {
  override fun initialize(app: Application) {
    // The Application context outlives activities, so the provider may keep it.
    locationRepository.attachContext(app)
  }
}
