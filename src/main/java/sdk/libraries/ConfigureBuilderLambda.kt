package sdk.libraries

import builder.Builder
import component.ComponentBuilder
import app.common.Option
import di.OptionImpl
import profile.state.ProfileMapper
import profile.state.ResponseMapper
import profile.state.SessionMapper

internal class ConfigureBuilderLambda(
    val registry: LibraryLoader,
    val settings: Option
) : (Builder) -> Unit {
    /**
     * A builder only gets the setters for the types it implements, and it may match several.
     * Settings is cast to OptionImpl only for session and profile mappers.
     */
    override operator fun invoke(builder: Builder) {
        (builder as? ComponentBuilder)?.setApplication(registry.application)
        (builder as? SessionMapper)?.setDependency((settings as OptionImpl).provider.get())
        (builder as? ProfileMapper)?.setSessionManager(
            ((settings as OptionImpl).libraryAccess.get() as LibraryRegistryFacade).internalSessionManager
        )
        (builder as? ResponseMapper)?.setOptions(registry.options)
    }
}
