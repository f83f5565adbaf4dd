package app.config2.inject

import app.config.Config
import io.reactivex.rxjava3.subjects.BehaviorSubject
import javax.inject.Provider

/** The holder of the SDK config's current value, one per component. */
class ConfigStateFactory : Provider<Any> {
    override fun get(): Any = BehaviorSubject.create<Config>()

    object InstanceHolder {
        @JvmField
        val INSTANCE = ConfigStateFactory()
    }
}
