package strings

import android.content.Context
import app.common.CommonApi
import app.library.DependencyRegistry
import app.library.Library
import app.library.LibraryConfig
import component.ComponentBuilder

/**
 * Puts the sign-in library's texts (StringProvider, over the application's resources) in the SDK
 * session.
 */
class StringModule : Library {
    override fun install(registry: DependencyRegistry, dependencyExtra: LibraryConfig?, block: (CommonApi) -> Unit) {
        val contextHolder = ContextHolder()
        block(contextHolder)
        registry.setDependency(StringProvider::class.java, StringProvider(contextHolder.context))
    }

    override fun unload() = Unit

    /** Receives the application's context from the session's builder hook. */
    private class ContextHolder : ComponentBuilder {
        lateinit var context: Context

        override fun setContext(context: Context): Any {
            this.context = context
            return this
        }
    }
}
