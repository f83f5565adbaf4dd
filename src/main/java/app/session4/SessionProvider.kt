/*
 * Declares a library contract for loading a profile's AssetOfflineInfo and judging expiry from a
 * millisecond timestamp.
 */
package app.session4

import app.library.SdkLibraryApi as BaseLibrary
import app.offline2.AssetOfflineInfo

interface SessionProvider : BaseLibrary {
    fun loadSession(activeProfileId: Long): AssetOfflineInfo
    fun isExpired(expirationTimeMillis: Long): Boolean
}
