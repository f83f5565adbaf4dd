/*
 * Flags the network module publishes to the registry under this type.
 */
package api

import app.library.SdkLibraryApi

interface NetworkSettings : SdkLibraryApi {
  val isEnabled: Boolean
  val isTrackingAllowed: Boolean
}
