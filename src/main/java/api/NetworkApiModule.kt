/*
 * Installs the network library: it fills a common component builder through the caller's callback,
 * builds one shared network controller and a lazily created connectivity reader, and publishes
 * them to the dependency registry. The controller is both wrapped as the NetworkSettings api and
 * registered on its own, and the module declares no other libraries it depends on.
 */
package api

import android.content.Context
import app.library.DependencyRegistry
import app.library.Library
import app.library.LibraryConfig
import app.library.LibraryDependency
import app.checks.Preconditions
import profile.state.ComponentDependency
import session.SessionManager
import app.network.NetworkController
import app.network.NetworkControllerWrapper
import rt.CommonApiComponentBuilder
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import app.common.CommonApi as CommonApiBuilder
import app.mappers.ConnectivityManagerApiProvider
import app.mappers.NetworkControllerServiceProvider

class NetworkApiModule : Library {
  /**
   * Both lateinit fields are set only inside install, so reading them before install runs throws.
   */
  private lateinit var api: NetworkSettings
  private lateinit var networkController: NetworkController

  override fun install(
    apiRegistry: DependencyRegistry,
    config: LibraryConfig?,
    attachCommonApi: (CommonApiBuilder) -> Unit,
  ) {
    val componentBuilder = CommonApiComponentBuilder().also(attachCommonApi)
    // The builder must carry a context, a component dependency and a session manager before any
    // factory is made from them.
    Preconditions.checkBuilderRequirement(componentBuilder.context, Context::class.java)
    Preconditions.checkBuilderRequirement(componentBuilder.componentDependency, ComponentDependency::class.java)
    Preconditions.checkBuilderRequirement(componentBuilder.sessionManager, SessionManager::class.java)

    val contextFactory = InstanceFactory.create(componentBuilder.context)
    val sessionManagerFactory = InstanceFactory.create(componentBuilder.sessionManager)

    // The last argument selects which instance the shared factory provides
    val networkProvider = DoubleCheck.provider(
      NetworkControllerServiceProvider(contextFactory, sessionManagerFactory, 4),
    )

    // DoubleCheck.lazy defers creating the connectivity reader until the wrapper first asks for
    // it.
    val currentNetworkReader = DoubleCheck.lazy(ConnectivityManagerApiProvider(contextFactory, 6))
    // DoubleCheck.provider caches its first result, so this get() and the next one return the same
    // controller object.
    this.api = NetworkControllerWrapper(networkProvider.get() as NetworkController, currentNetworkReader)
    this.networkController = networkProvider.get() as NetworkController

    apiRegistry.setDependency(NetworkSettings::class.java, api)
    apiRegistry.register(networkController)
  }

  override val dependencyTypes: Set<Class<out Library>> get() = emptySet()

  override val dependencies: List<LibraryDependency> get() = emptyList()

  /**
   * Unload releases nothing that install set up.
   */
  override fun unload() = Unit
}
