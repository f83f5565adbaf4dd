/*
 * Supplies LightDependency through DependencyFactory, which takes an object from the injected
 * Provider and attaches this provider's single LightExtras node to every instance it returns.
 */
package dependency

import dependency.DependencyBase.ExtrasBase

class LightProvider(private val provider : javax.inject.Provider<LightDependency>) : DependencyProvider<LightDependency> {
    private val extras = LightDependency.LightExtras()

    override val node: ExtrasBase get() {
        return extras
    }

    override fun getProvider(): javax.inject.Provider<LightDependency> {
        return provider
    }

    override fun get(): LightDependency {
        return DependencyProvider.DependencyFactory.create(this)
    }
}
