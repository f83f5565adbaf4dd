/*
 * Installs the API library. It builds a CommonApiBuilder, taking the log level from the config
 * when that implements ConfigProvider and NONE otherwise. It passes the builder to attachCommonApi
 * before building, then registers the built component under ApiComponent.
 */
package app.di3

import app.common.CommonApi
import app.json.CommonApiBuilder
import app.library.DependencyRegistry
import app.library.Library
import app.library.LibraryConfig
import logging.LogLevel

class ApiModule : Library {
    private lateinit var component: ApiComponent

    override fun install(
        apiRegistry: DependencyRegistry,
        config: LibraryConfig?,
        attachCommonApi: (CommonApi) -> Unit
    ) {
        val commonApiBuilder = CommonApiBuilder().apply {
            logLevel = (config as? ConfigProvider)?.logLevel ?: LogLevel.NONE
        }

        attachCommonApi(commonApiBuilder)

        component = commonApiBuilder.build()

        apiRegistry.setDependency(ApiComponent::class.java, component)
    }

    override fun unload() = Unit
}
