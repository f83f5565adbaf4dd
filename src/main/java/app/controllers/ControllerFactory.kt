/*
 * Builds a new ConfigController on each get() from the values of four untyped providers; each
 * value is cast, so a provider of the wrong type fails there with ClassCastException.
 */
package app.controllers

import android.content.Context
import app.config.Config
import app.config2.ConfigController
import app.configstore.ConfigStore
import io.reactivex.rxjava3.subjects.BehaviorSubject
import javax.inject.Provider

/** [kind] 4: the SDK config's controller. */
class ControllerFactory(
    private val context: Provider<*>,
    private val store: Provider<*>,
    private val state: Provider<*>,
    private val defaults: Provider<*>,
    kind: Int,
) : Provider<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun get(): Any = ConfigController(
        context.get() as Context, store.get() as ConfigStore, state.get() as BehaviorSubject<Config>, defaults.get() as Config,
    )
}
