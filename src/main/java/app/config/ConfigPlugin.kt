/*
 * Installs the configuration library by filling a component builder from the common API and from
 * registry components, checking each required input, then hand-wiring providers into one
 * ConfigController. That controller is published twice: wrapped in ConfigProvider as the
 * registered ConfigApi, and as a startable. PlayRequestLibrary is the sole declared dependency,
 * since its component is read during install.
 */
package app.config

import android.content.Context
import authstorage.TokenValidator
import app.codec.ValueCodec
import app.common.CommonApi
import app.config2.ConfigController
import app.config2.ConfigProvider
import app.config2.inject.ConfigComponentBuilder
import app.config2.inject.ConfigStateFactory
import app.configstore.ConfigStoreFactory
import app.controllers.ControllerFactory
import app.coroutines.AppCoroutineDispatchers
import app.defaultconfig.DefaultConfigFactory
import app.di3.ApiComponent
import app.environment.AppEnvironment
import app.library.DependencyRegistry
import app.library.Library
import app.library.LibraryContext
import app.platform.ContextFactory
import app.platform.ContextServiceFactory
import playrequest.PlayRequestComponent
import playrequest.PlayRequestLibrary
import playrequest.eventsApi
import app.di3.playerApi
import app.profile.state.SessionManager
import app.storage.PreferencesFactory
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import dagger.internal.Preconditions
import java.util.Objects

internal class ConfigPlugin: Library {

    /**
     * Assigned only in install; reading either property earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var controller: ConfigController
    lateinit var api: ConfigApi

    /**
     * Builds a new one-element set on every read.
     */
    override val dependencyTypes: Set<Class<out Library>> get() {
        return setOf(PlayRequestLibrary::class.java)
    }

    override fun unload() {
    }

    override fun install(apiRegistry: DependencyRegistry, libraryContext: LibraryContext?, attachCommonApi: (CommonApi) -> Unit) {

        val builder = ConfigComponentBuilder()
        attachCommonApi(builder)
        // requireNonNull throws NullPointerException if eventsApi is null, before the builder
        // checks run; the same holds for playerApi below.
        builder.tokenValidator = Objects.requireNonNull(apiRegistry.getDependency(PlayRequestComponent::class.java).eventsApi)

        builder.valueCodec = Objects.requireNonNull(apiRegistry.getDependency(ApiComponent::class.java).playerApi)

        // Each check throws IllegalStateException naming the type if that builder field is still
        // null, so attachCommonApi must already have set context, session manager, dispatchers and
        // environment.
        Preconditions.checkBuilderRequirement(builder.context, Context::class.java)
        Preconditions.checkBuilderRequirement(builder.sessionManager, SessionManager::class.java)
        Preconditions.checkBuilderRequirement(builder.dispatchers, AppCoroutineDispatchers::class.java)
        Preconditions.checkBuilderRequirement(builder.environment, AppEnvironment::class.java)
        Preconditions.checkBuilderRequirement(builder.tokenValidator, TokenValidator::class.java)
        Preconditions.checkBuilderRequirement(builder.valueCodec, ValueCodec::class.java)

        // Wire the controller's dependency graph by hand
        val contextProvider = InstanceFactory.create(builder.context)
        val contextValueProvider = ContextFactory(contextProvider, 5)
        val valueCodecProvider = InstanceFactory.create(builder.valueCodec)
        val preferencesProvider = PreferencesFactory.create(contextProvider)
        val contextServiceProvider = ContextServiceFactory(contextProvider, 9)
        val configStoreProvider = ConfigStoreFactory(valueCodecProvider, preferencesProvider, contextServiceProvider, 1)
        // DoubleCheck memoizes, so the config state is created once per install and shared by the
        // controller.
        val stateProvider = DoubleCheck.provider(ConfigStateFactory.InstanceHolder.INSTANCE)
        // Also memoized, so both get() calls below return the same controller; without it, api and
        // controller would hold different instances.
        val controllerProvider = DoubleCheck.provider(
                ControllerFactory(contextValueProvider, configStoreProvider, stateProvider, DefaultConfigFactory.InstanceHolder.INSTANCE, 4)
        )

        api = ConfigProvider(controllerProvider.get() as ConfigController)
        controller = controllerProvider.get() as ConfigController

        // The registered implementation is the ConfigProvider wrapper, not the controller itself.
        apiRegistry.register(ConfigApi::class.java, api)
        apiRegistry.registerStartables(controller)
    }
}
