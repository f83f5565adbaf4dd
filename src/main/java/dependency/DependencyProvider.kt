/*
 * Couples a ProcessProvider with an injected Provider and an ExtrasBase node.
 */
package dependency

import app.asset.process.ProcessProvider
import dependency.DependencyBase.ExtrasBase

interface DependencyProvider<T : DependencyBase> : ProcessProvider<T> {
    fun getProvider() : javax.inject.Provider<T>
    override val node: ExtrasBase
    object DependencyFactory {
        fun <T : DependencyBase> create(mod: DependencyProvider<T>): T {
            // The !! throws NullPointerException if the Provider yields null; the node is attached
            // before the instance is returned.
            val processCore = mod.getProvider().get()!!
            processCore.dependencyWithExtras = mod.node
            return processCore
        }
    }
}
