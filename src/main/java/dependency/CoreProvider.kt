/*
 * Supplies CoreDependency through DependencyFactory, which takes an object from the injected
 * Provider and attaches this provider's single CoreExtras node to every instance it returns.
 */
package dependency

import dependency.DependencyBase.ExtrasBase

class CoreProvider(private val provider : javax.inject.Provider<CoreDependency>) : DependencyProvider<CoreDependency> {
    private val extras = CoreDependency.CoreExtras()

    override val node: ExtrasBase get() {
        return extras
    }

    override fun getProvider(): javax.inject.Provider<CoreDependency> {
        return provider
    }

    override fun get(): CoreDependency {
        return DependencyProvider.DependencyFactory.create(this)
    }
}
