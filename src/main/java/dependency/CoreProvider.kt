package dependency

import dependency.DependencyBase.ExtrasBase

class CoreProvider(private val provider : gn.a_2<CoreDependency>) : DependencyProvider<CoreDependency> {
    /**
     * One node per provider, shared by every instance that get() creates.
     */
    private val extras = CoreDependency.CoreExtras()

    override fun getNode(): ExtrasBase {
        return extras
    }

    override fun getProvider(): gn.a_2<CoreDependency> {
        return provider
    }

    /**
     * Each call fetches a new instance through the factory, which attaches extras.
     */
    override fun get(): CoreDependency {
        return DependencyProvider.DependencyFactory.create(this)
    }
}
