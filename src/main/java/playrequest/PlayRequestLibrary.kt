/*
 * Installs the play-request library. Given a RequestConfiguration, it builds a provider graph by
 * hand, from HTTP clients through Retrofit instances to the API services, and registers the
 * finished PlayRequestComponent in the DependencyRegistry. install needs the ApiModule library's
 * ApiComponent to be registered already. attachCommonApi must set the builder's context, session
 * info and session manager before the checks that follow it. Each provider takes only providers
 * declared above it, and each DoubleCheck wrapper builds its value once.
 */
package playrequest

import android.content.Context
import app.di3.ApiComponent
import app.di3.ApiModule
import bindings.ApiProviderFactory
import common.CommonApiBuilder
import config.RequestConfiguration
import configdi.ConfigFactory
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import dagger.internal.Preconditions
import defaults.ClientSettings
import di.PlayRequestModule
import app.network.modules.SdkComponentBuilder
import impl.PlayRequestApiFactory
import impl.SumoServicesFactory
import interceptor.InterceptorFactory
import app.library.DependencyRegistry
import app.library.Library
import library.LibraryConfig
import app.library.LibraryDependency
import app.library.LibraryException
import profile.state.SessionInfo
import session.SessionManager
import sessiondi.SessionFactory

class PlayRequestLibrary : Library {

    /**
     * Set only at the end of a successful install; reading it earlier throws
     * UninitializedPropertyAccessException, and unload leaves it set.
     */
    private lateinit var api: PlayRequestComponent

    /**
     * Both this and dependencies name ApiModule as the only library required, one as a class set
     * and one as LibraryDependency entries.
     */
    override val dependencyTypes: Set<Class<out Library>>
        get() = setOf(ApiModule::class.java)

    override val dependencies: List<LibraryDependency>
        get() = listOf(
            LibraryDependency(ApiModule::class.java)
        )

    /**
     * When config is null or not a RequestConfiguration, the let block is skipped and the elvis
     * throws LibraryException, so nothing is built or registered.
     */
    override fun install(
        apiRegistry: DependencyRegistry,
        config: LibraryConfig?,
        attachCommonApi: (CommonApiBuilder) -> Unit
    ) {
        (config as? RequestConfiguration)?.let {
            val builder = SdkComponentBuilder().apply {
                // Dagger's checkNotNull throws NullPointerException here if ApiModule has not
                // registered its ApiComponent.
                this.requestComponents = Preconditions.checkNotNull(apiRegistry.getDependency(ApiComponent::class.java))
                this.config = it
            }
            // The callback fills the builder. Each checkBuilderRequirement below throws
            // IllegalStateException naming the class whose field it left null.
            attachCommonApi(builder)
            Preconditions.checkBuilderRequirement(builder.context, Context::class.java)
            Preconditions.checkBuilderRequirement(builder.sessionInfo, SessionInfo::class.java)
            Preconditions.checkBuilderRequirement(builder.sessionManager, SessionManager::class.java)
            Preconditions.checkBuilderRequirement(builder.requestComponents, ApiComponent::class.java)
            Preconditions.checkBuilderRequirement(builder.config, RequestConfiguration::class.java)

            // Wires the providers that build the library's API
            val module = PlayRequestModule()
            val configFactory = InstanceFactory.create(builder.config)
            val contextFactory = InstanceFactory.create(builder.context)
            // DoubleCheck.provider builds the value on the first get under a lock and returns that
            // same instance on every later get; the plain factories such as appModuleFactory and
            // sessionFactory get no such caching here.
            val contextModuleProvider = DoubleCheck.provider(AppModuleFactory(contextFactory, 14))
            val coreProvider = DoubleCheck.provider(CoreModuleFactory(module, contextModuleProvider, 2))
            val apiComponentFactory = InstanceFactory.create(builder.requestComponents)
            val appModuleFactory = AppModuleFactory.create(contextFactory)
            val sessionInfoFactory = InstanceFactory.create(builder.sessionInfo)
            val sessionFactory = SessionFactory(appModuleFactory, sessionInfoFactory, configFactory, 4)
            val sessionManagerFactory = InstanceFactory.create(builder.sessionManager)
            val configProvider = DoubleCheck.provider(ConfigFactory(configFactory, 15))
            val widgetProvider = DoubleCheck.provider(WidgetModuleFactory(module, configProvider, 4))
            val interceptorFactory = InterceptorFactory(sessionManagerFactory, coreProvider, widgetProvider, 2)
            val clientSettings = ClientSettings.Default
            // One builder factory feeds three client providers: default, timeout and
            // retry-disabled. Each is cached on its own, so they are three separate clients.
            val okHttpBuilderFactory = OkHttpBuilderFactory(
                module, apiComponentFactory, clientSettings, sessionFactory, interceptorFactory, configFactory
            )
            val okHttpClientProvider = DoubleCheck.provider(OkHttpClientFactory(module, okHttpBuilderFactory))
            // This Retrofit provider serves the content, products, purchase and data APIs and
            // apiFactory; the two variants below each serve one API.
            val retrofitProvider = DoubleCheck.provider(
                RetrofitBuilderFactory(module, apiComponentFactory, okHttpClientProvider)
            )
            val contentApiProvider = DoubleCheck.provider(ContentApiFactory(module, configFactory, retrofitProvider))
            val productsApiProvider = DoubleCheck.provider(ProductsApiFactory(module, configFactory, retrofitProvider))
            val purchaseApiProvider = DoubleCheck.provider(PurchaseApiFactory(module, configFactory, retrofitProvider))
            val tv2ApiProvider = DoubleCheck.provider(Tv2ApiFactory(module, configFactory, retrofitProvider))
            val apiSumoApiProvider = DoubleCheck.provider(ApiSumoApiFactory(module, configFactory, retrofitProvider))
            val timeoutClientProvider = DoubleCheck.provider(TimeoutOkHttpClientFactory(module, okHttpBuilderFactory))
            val retrofitCopyProvider = DoubleCheck.provider(
                RetrofitBuilderCopyFactory(module, apiComponentFactory, timeoutClientProvider)
            )
            val playerEventsApiProvider = DoubleCheck.provider(
                PlayerEventsApiFactory(module, configFactory, retrofitCopyProvider)
            )
            val sumoDataApiProvider = DoubleCheck.provider(SumoDataApiFactory(module, configFactory, retrofitProvider))
            val retryDisabledClientProvider = DoubleCheck.provider(
                RetryDisabledOkHttpClientFactory(module, okHttpBuilderFactory)
            )
            val retrofitVariantProvider = DoubleCheck.provider(
                RetrofitBuilderVariantFactory(module, apiComponentFactory, retryDisabledClientProvider)
            )
            val sumoNoRedirectApiProvider = DoubleCheck.provider(
                SumoNoRedirectApiFactory(module, configFactory, retrofitVariantProvider)
            )
            val servicesFactory = SumoServicesFactory(
                contentApiProvider,
                productsApiProvider,
                purchaseApiProvider,
                tv2ApiProvider,
                apiSumoApiProvider,
                playerEventsApiProvider,
                sumoDataApiProvider,
                sumoNoRedirectApiProvider,
                apiComponentFactory
            )
            val apiFactory = PlayRequestApiFactory(configFactory, coreProvider, servicesFactory, widgetProvider, retrofitProvider)
            // The provider is wrapped and read once, and the result is cast; a value of another
            // type throws ClassCastException before anything is registered.
            api = DoubleCheck.provider(ApiProviderFactory(module, apiFactory, 4)).get() as PlayRequestComponent
            // Other libraries look the component up by this class key.
            apiRegistry.setDependency(PlayRequestComponent::class.java, api)
        } ?: throw LibraryException("TV2PlayRequestLibrary requires RequestConfiguration.")
    }

    override fun unload() {
        // do nothing
    }
}
