package app.provider

import javax.inject.Provider

/*
 * The provider wrappers SessionModule builds its graph with, as Dagger's InstanceFactory,
 * DoubleCheck and DelegateFactory work.
 */

/** Hands out the one instance it was given (null only through [createNullable]). */
class InstanceFactory<T>(private val instance: T) : Provider<T> {
    override fun get(): T = instance

    companion object {
        @JvmStatic
        fun <T> createNullable(instance: T?): InstanceFactory<T?> = InstanceFactory(instance)
    }
}

/** Creates its value once, on the first get(), and returns it every time after. */
interface CachedProvider<T> : Provider<T> {
    companion object {
        @JvmStatic
        fun <T> provider(delegate: Provider<out T>): Provider<T> =
            @Suppress("UNCHECKED_CAST")
            if (delegate is CachedProvider<*>) delegate as Provider<T> else CachedProvider(delegate)
    }
}

/** Wraps [delegate] in a caching provider (typed as the provider it wraps). */
fun <T> CachedProvider(delegate: Provider<out T>): Provider<T> = SingleCheck(delegate)

private class SingleCheck<T>(private var delegate: Provider<out T>?) : CachedProvider<T> {
    @Volatile private var value: Any? = UNSET

    @Suppress("UNCHECKED_CAST")
    override fun get(): T {
        if (value === UNSET) synchronized(this) {
            if (value === UNSET) {
                value = delegate!!.get()
                delegate = null
            }
        }
        return value as T
    }

    private companion object {
        val UNSET = Any()
    }
}

/** A placeholder that breaks a cycle: get() goes to the delegate set later. */
class DelegateFactory<T> : Provider<T> {
    private var delegate: Provider<out T>? = null

    override fun get(): T = checkNotNull(delegate) { "The delegate is not set yet" }.get()

    companion object {
        @JvmStatic
        fun <T> setDelegate(placeholder: Provider<T>, delegate: Provider<out T>) {
            val factory = placeholder as DelegateFactory<T>
            check(factory.delegate == null) { "The delegate is set already" }
            factory.delegate = delegate
        }
    }
}
