package app.platform

import android.content.Context
import javax.inject.Provider

/** [kind] 5: the application context. */
class ContextFactory(private val context: Provider<Context>, kind: Int) : Provider<Any> {
    override fun get(): Any = context.get().applicationContext
}

/** [kind] 9: the context the config store's services run on (the application's). */
class ContextServiceFactory(private val context: Provider<Context>, kind: Int) : Provider<Any> {
    override fun get(): Any = context.get().applicationContext
}
