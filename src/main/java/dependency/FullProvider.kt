package dependency

import dependency.DependencyBase.ExtrasBase

class FullProvider(private val provider : gn.a_2<FullDependency>) : DependencyProvider<FullDependency> {
    private val extras = FullDependency.FullExtras()

    override fun getNode(): ExtrasBase {
        return extras
    }

    override fun getProvider(): gn.a_2<FullDependency> {
        return provider
    }

    /**
     * Delegates to DependencyFactory so the returned instance already has extras attached.
     */
    override fun get(): FullDependency {
        return DependencyProvider.DependencyFactory.create(this)
    }
}
