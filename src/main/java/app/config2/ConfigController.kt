package app.config2

import android.content.Context
import app.config.Config
import app.configstore.ConfigStore
import app.library.Startable
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * The SDK config: the one stored on the device, else the defaults; it is read again on each start
 * and handed to the config's watchers (the user refresh intervals follow it).
 */
class ConfigController(
    private val context: Context,
    private val store: ConfigStore,
    val state: BehaviorSubject<Config>,
    private val defaults: Config,
) : Startable {
    init {
        state.onNext(store.load() ?: defaults)
    }

    override fun start() {
        store.load()?.takeIf { it != state.value }?.let { state.onNext(it) }
    }

    override fun stop() = Unit
}
