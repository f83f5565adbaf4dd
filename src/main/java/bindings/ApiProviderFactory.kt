package bindings

import di.PlayRequestModule
import javax.inject.Provider

/** [kind] 4: the play-request component, as the module hands on what [api] builds. */
class ApiProviderFactory(module: PlayRequestModule, private val api: Provider<*>, kind: Int) : Provider<Any> {
    override fun get(): Any = api.get()!!
}
