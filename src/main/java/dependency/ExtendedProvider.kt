package dependency

import dependency.DependencyBase.ExtrasBase

class ExtendedProvider(private val provider : gn.a_2<ExtendedDependency>) : DependencyProvider<ExtendedDependency> {
    /**
     * This one node is attached to every instance get() returns.
     */
    private val extras = ExtendedDependency.ExtendedExtras()

    override fun getNode(): ExtrasBase {
        return extras
    }

    override fun getProvider(): gn.a_2<ExtendedDependency> {
        return provider
    }

    override fun get(): ExtendedDependency {
        return DependencyProvider.DependencyFactory.create(this)
    }
}
