/*
 * Installs an Auth0 client into a shared dependency registry. `install` requires an `Auth0Config`
 * as extras and fills an `Auth0Builder` with the registry's `ApiComponent`, the config, the
 * component's JSON and router, and an error listener if one is registered. It then stores the
 * built `auth0Api` in `api` and registers it under `Auth0Api`, so later registry lookups get this
 * instance. `unload` does nothing.
 */
package app.utils

import app.di3.ApiComponent
import app.di3.ApiModule
import app.error.ErrorListener
import app.error.ErrorReporter
import auth0.Auth0Api
import app.auth.api.AuthApi
import common.CommonApi
import app.auth.config.Auth0Config
import di.Auth0Builder
import app.library.DependencyRegistry
import app.library.Library
import app.library.LibraryDependency
import app.library.LibraryException
import library.LibraryExtras

class Auth0Extension : AuthApi {

    lateinit var api: Auth0Api

    override val dependencyTypes: Set<Class<out Library>> get() = setOf(
            ApiModule::class.java,
            ErrorReporter::class.java
    )

    override fun compareTo(other: Library): Int = super.compareTo(other)

    override fun unload() = Unit

    override fun install(
            apiRegistry: DependencyRegistry,
            extras: LibraryExtras?,
            attachCommonApi: (CommonApi) -> Unit
    ) {
        // `!is` also matches null, so missing extras fail the same way as extras of another type.
        if (extras !is Auth0Config) {
            throw LibraryException("`Auth0ExtensionLibrary` requires `Auth0Config` to be provided as extras.")
        }

        val builder = Auth0Builder()
                .setApiComponent(apiRegistry.getDependency(ApiComponent::class.java))
                .setConfig(extras)

        // The builder is handed to the callback as the `CommonApi`.
        attachCommonApi(builder)

        with(apiRegistry.getDependency(ApiComponent::class.java)) {
            builder.setJson(json)
            builder.setRetrofit(createRouter(null))
        }

        // The error listener is optional, so it is only looked up.
        builder.setErrorListener(apiRegistry.findDependency(ErrorListener::class.java))

        // `api` is lateinit and set only here, so reading it before `install` runs throws.
        api = builder.build().auth0Api

        apiRegistry.setDependency(
                Auth0Api::class.java,
                api
        )
    }

    override val dependencies: List<LibraryDependency> get() {
        defaultDependencies()
        return emptyList()
    }
}
