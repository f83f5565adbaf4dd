/*
 * Installs the profiles feature into a dependency registry. It checks the gateway, assembles the
 * common API from registry services and the caller's hook, then publishes the resulting
 * ProfilesApi back into the registry. install must run before api is read, because api is lateinit
 * and throws when read uninitialised. unload does nothing, so the registered ProfilesApi stays in
 * place afterwards.
 */
package app.profiles2

import common.CommonApi
import component.CommonApiBuilder
import defaults.getDefaultUserService2Dependency
import app.library.DependencyRegistry
import app.library.Library
import app.library.LibraryDependency
import app.library.LibraryException
import library.LibraryGateway
import app.player.profile.ProfileEditorListener
import app.analytics3.SessionModule
import app.analytics3.UserService2
import strings.StringModule
import strings.StringProvider
import app.analytics.AnalyticsTracker
import app.analytics.EventTracker

class ProfilesCoreLibrary : ProfileEditorListener {
    lateinit var api: ProfilesApi

    override fun install(
        apiRegistry: DependencyRegistry,
        gateway: LibraryGateway?,
        attachCommonApi: (CommonApi) -> Unit
    ) {
        // A null gateway also fails this check, since null is not a ProfilesGateway.
        if (gateway !is ProfilesGateway) throw LibraryException("`ProfilesCoreLibrary` requires `ProfilesGateway`.")
        // The caller's hook runs on the builder after gateway, user service, strings and tracker
        // are set, and before build().
        api = CommonApiBuilder()
            .gateway(gateway)
            .userService(apiRegistry.getDependency(UserService2::class.java))
            .stringProvider(apiRegistry.getDependency(StringProvider::class.java))
            .tracker(apiRegistry.findDependency(AnalyticsTracker::class.java))
            .apply(attachCommonApi)
            .build()
            .profiles()
        apiRegistry.setDependency(ProfilesApi::class.java, api)
    }

    override val dependencyTypes: Set<Class<out Library>>
        get() = setOf(
            EventTracker::class.java,
            SessionModule::class.java,
            StringModule::class.java
        )

    override val dependencies: List<LibraryDependency>
        get() = listOf(
            LibraryDependency(SessionModule::class.java),
            getDefaultUserService2Dependency()
        )

    override fun unload() = Unit
}
