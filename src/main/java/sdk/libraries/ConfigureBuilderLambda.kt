package sdk.libraries

import app.common.CommonApi
import component.ComponentBuilder
import graph.SdkComponentGraph
import profile.state.ProfileMapper
import profile.state.ResponseMapper
import profile.state.SessionMapper

internal class ConfigureBuilderLambda(
    val registry: LibraryLoader,
    val settings: SdkComponentGraph
) : (CommonApi) -> Unit {
    /**
     * A builder only gets the setters for the types it implements, and it may match several.
     * Settings is the SDK graph, read only for session and profile mappers.
     */
    override operator fun invoke(builder: CommonApi) {
        (builder as? ComponentBuilder)?.setContext(registry.application)
        (builder as? SessionMapper<*>)?.map(settings.provider.get())
        (builder as? ProfileMapper<*>)?.map(
            settings.facadeProvider.get().internalSessionManager
        )
        (builder as? ResponseMapper<*>)?.map(registry.options)
    }
}
