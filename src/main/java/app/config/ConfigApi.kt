package app.config

import app.flow.StatusFlow
import app.library.SdkLibraryApi
import reactive2.Observable

interface ConfigApi: SdkLibraryApi {
    fun observeConfig(): Observable<Config>
    fun configFlow(): StatusFlow<Config>
    /**
     * Nullable, so callers must handle the case where no Config is returned.
     */
    fun currentConfig(): Config?
}
