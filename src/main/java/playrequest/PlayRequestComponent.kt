package playrequest

import authstorage.AuthStorage
import authstorage.TokenValidator
import config.RequestConfiguration
import library.SdkLibraryApi

/**
 * Component this library builds and stores in the registry under its own interface type once
 * install succeeds.
 */
interface PlayRequestComponent : SdkLibraryApi {
    fun getRequestConfiguration(): RequestConfiguration
    fun getEventsApi(): TokenValidator
    fun getServices(): SumoServices
    fun getPlaybackData(): AuthStorage
}
