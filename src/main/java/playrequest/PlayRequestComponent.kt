/*
 * Declares the component the play-request library registers, with four getters, and adds
 * property-style aliases for other modules.
 */
package playrequest

import authstorage.AuthStorage
import authstorage.TokenValidator
import config.RequestConfiguration
import library.SdkLibraryApi

interface PlayRequestComponent : SdkLibraryApi {
    fun getRequestConfiguration(): RequestConfiguration
    fun getEventsApi(): TokenValidator
    fun getServices(): SumoServices
    fun getPlaybackData(): AuthStorage
}

// The property names the session and config modules read the component by.
val PlayRequestComponent.services get() = getServices()
val PlayRequestComponent.playbackData get() = getPlaybackData()
val PlayRequestComponent.eventsApi get() = getEventsApi()
/**
 * Each alias calls its getter on every read, so it returns whatever the component's getter
 * returns.
 */
val PlayRequestComponent.requestConfiguration get() = getRequestConfiguration()
