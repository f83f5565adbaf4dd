package authevents

import app.authui.events.AuthUiEventsApi
import app.common.CommonApi
import app.library.DependencyRegistry
import app.library.Library
import app.library.LibraryConfig

/**
 * Puts the sign-in screens' events (AuthUiEventsApi) in the SDK session, so the screens and their
 * caller share them.
 */
class AuthUiModule : Library {
    override fun install(registry: DependencyRegistry, dependencyExtra: LibraryConfig?, block: (CommonApi) -> Unit) {
        registry.setDependency(AuthUiEventsApi::class.java, AuthUiEventsApi())
    }

    override fun unload() = Unit
}
