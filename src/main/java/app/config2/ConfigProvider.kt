/*
 * Mirrors the controller's config subject into a StateFlow, so callers can read the config as an
 * Rx stream, as a flow or as a one-off value.
 */
package app.config2

import app.config.Config
import app.config.ConfigApi
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The SDK config's API over its controller, registered as ConfigApi. */
class ConfigProvider(private val controller: ConfigController) : ConfigApi {
    /**
     * The !! needs the subject to hold a value already; ConfigController's init pushes one, so the
     * controller must be built first.
     */
    private val flow = MutableStateFlow(controller.state.value!!).also { flow ->
        controller.state.subscribe { flow.value = it }
    }

    override fun observeConfig(): Observable<Config> = controller.state

    override fun configFlow(): StateFlow<Config> = flow

    override fun currentConfig(): Config? = controller.state.value
}
