/*
 * Supplies ExtendedDependency through DependencyFactory and attaches this provider's one
 * ExtendedExtras node to each instance. extras is public here, so callers can reach its mutable
 * feature set.
 */
package dependency

import dependency.DependencyBase.ExtrasBase

class ExtendedProvider(private val provider : javax.inject.Provider<ExtendedDependency>) : DependencyProvider<ExtendedDependency> {
    val extras = ExtendedDependency.ExtendedExtras()

    override val node: ExtrasBase get() {
        return extras
    }

    override fun getProvider(): javax.inject.Provider<ExtendedDependency> {
        return provider
    }

    override fun get(): ExtendedDependency {
        return DependencyProvider.DependencyFactory.create(this)
    }
}
