package dependency

import dependency.DependencyBase.ExtrasBase

class LightProvider(private val provider : gn.a_2<LightDependency>) : DependencyProvider<LightDependency> {
    /**
     * A single LightExtras is built once here and reused by every created instance.
     */
    private val extras = LightDependency.LightExtras()

    override fun getNode(): ExtrasBase {
        return extras
    }

    override fun getProvider(): gn.a_2<LightDependency> {
        return provider
    }

    override fun get(): LightDependency {
        return DependencyProvider.DependencyFactory.create(this)
    }
}
