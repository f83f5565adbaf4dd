/*
 * Exposes configuration as an RxJava stream, a coroutine StateFlow, or a current snapshot that may
 * be null.
 */
package app.config

import kotlinx.coroutines.flow.StateFlow as StatusFlow
import app.library.SdkLibraryApi
import io.reactivex.rxjava3.core.Observable

interface ConfigApi: SdkLibraryApi {
    fun observeConfig(): Observable<Config>
    fun configFlow(): StatusFlow<Config>
    fun currentConfig(): Config?
}
