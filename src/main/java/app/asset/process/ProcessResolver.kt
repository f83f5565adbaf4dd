/*
 * Describes a dependency graph of processes: each node names the key it yields and the keys it
 * needs, and validateDependencies checks those needs against start parameters and other providers
 * before resolution. Resolvers then pick a matching ExecutorReference from a flow of available
 * sets.
 */
package app.asset.process

import kotlinx.coroutines.flow.Flow
import executor.ExecutorReference
import executor.ExecutorReference.Key as ExecutorReferenceKey

public interface ProcessResolver {

    public interface ProcessNode {
        public val requiredKey: ExecutorReferenceKey

        /**
         *  Inputs which need to be available to run the process
         */
        public val requirements: Set<ExecutorReferenceKey>

        /**
         *  Validate that all inputs required to run the process are provided
         */
        public fun validateDependencies(
            allProducers: Set<ProcessProvider<*>>,
            initParameters: Set<ExecutorReferenceKey>
        ) {
            // An empty requirements set passes without any checks.
            requirements.forEach { requirement ->
                val isRequirementDefined =
                    initParameters.contains(requirement) || allProducers.any {
                        // A producer counts only if it yields the requirement and does not itself
                        // need this node's key, so A needing B while B's producer needs A fails;
                        // longer cycles are not caught here.
                        it.node.requiredKey == requirement &&
                            !it.node.requirements.contains(requiredKey)
                    }
                // require throws IllegalArgumentException on the first unmet requirement, and the
                // message is built only then.
                require(isRequirementDefined) {
                    "Dependency resolution for ${this::class.qualifiedName} failed." +
                        " This could be due to one of the following reasons:\n" +
                        "#1 Missing dependency: the requirement " +
                        "${requirement::class.qualifiedName} is not produced by any process.\n" +
                        "#2 Cyclic dependency: the process which produces " +
                        "${requirement::class.qualifiedName} as a dependency on " +
                        "${requiredKey::class.qualifiedName}.\n" +
                        "                        "
                }
            }
        }
    }

    public fun getNode(): ProcessNode

    public suspend fun resolveProcess(flow: Flow<Set<ExecutorReference>>): ExecutorReference?

    public suspend fun findMatchingProcess(processes: Set<ExecutorReference>): ExecutorReference?
}
