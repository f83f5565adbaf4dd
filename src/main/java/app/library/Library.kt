package app.library

import app.common.CommonApi

/**
 * Library is a functionality module that can be installed to DependencyRegistry.
 * Library can depend on other Library and libraries will be sorted in compareTo method.
 */
interface Library : Comparable<Library> {
    val dependencies: List<LibraryDependency>
        get() = emptyList()

    /**
     * Installs this Library into the given [registry].
     */
    fun install(
        registry: DependencyRegistry,
        dependencyExtra: LibraryConfig?,
        block: (CommonApi) -> Unit
    )

   /**
    * compareTo orders libraries by this set, not by dependencies.
    */
   val dependencyTypes: Set<Class<out Library>>
        get() = emptySet()

    fun unload()

    // A library that depends on the other sorts after it; a PriorityLibrary sorts first.
    override fun compareTo(other: Library): Int {
        // isAssignableFrom means a subclass of a listed type also counts as a dependency.
        val thisDepOtherLibraryInstance = dependencyTypes.any { it.isAssignableFrom(other::class.java) }
        val otherDepThisLibraryInstance =
            other.dependencyTypes.any { it.isAssignableFrom(this::class.java) }

        val thisPriority = if (this is PriorityLibrary && other !is PriorityLibrary) -1 else 0
        val otherPriority = if (other is PriorityLibrary && this !is PriorityLibrary) 1 else 0

        // Dependency checks come first, so a PriorityLibrary still sorts after a library it
        // depends on.
        val thisResult = when {
            thisDepOtherLibraryInstance -> 1
            otherDepThisLibraryInstance -> -1
            thisPriority != 0 -> thisPriority
            otherPriority != 0 -> otherPriority
            else -> 0
        }

        return thisResult
    }
}
