/*
 * Implements PlayRequestComponent by handing back the constructor-injected configuration, storage,
 * service factory and token validator. Each getter returns the same instance on every call, so all
 * callers share these objects.
 */
package auth2

import playrequest.PlayRequestComponent
import playrequest.SumoServices
import authstorage.AuthStorage
import authstorage.TokenValidator
import config.RequestConfiguration

class AuthComponent(
  private val requestConfiguration: RequestConfiguration,
  private val authStorage: AuthStorage,
  private val service: SumoServiceFactory,
  private val authDomains: TokenValidator,
  tv2PlayRequestBuilder: retrofit2.Retrofit.Builder,
) : PlayRequestComponent {
  override fun getRequestConfiguration(): RequestConfiguration = requestConfiguration

  /**
   * Returns the TokenValidator that was passed in as authDomains.
   */
  override fun getEventsApi(): TokenValidator = authDomains

  override fun getServices(): SumoServices = service

  override fun getPlaybackData(): AuthStorage = authStorage
}
