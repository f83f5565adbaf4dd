package configdi

import config.RequestConfiguration
import javax.inject.Provider

/** [kind] 15: the hosts that receive the session token, from the request configuration. */
class ConfigFactory(private val config: Provider<RequestConfiguration>, kind: Int) : Provider<Any> {
    override fun get(): Any = config.get().allowedHosts
}
