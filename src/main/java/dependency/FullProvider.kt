/*
 * Supplies FullDependency through DependencyFactory, which takes an object from the injected
 * Provider and attaches this provider's single FullExtras node to every instance it returns.
 */
package dependency

import dependency.DependencyBase.ExtrasBase

class FullProvider(private val provider : javax.inject.Provider<FullDependency>) : DependencyProvider<FullDependency> {
    private val extras = FullDependency.FullExtras()

    override val node: ExtrasBase get() {
        return extras
    }

    override fun getProvider(): javax.inject.Provider<FullDependency> {
        return provider
    }

    override fun get(): FullDependency {
        return DependencyProvider.DependencyFactory.create(this)
    }
}
