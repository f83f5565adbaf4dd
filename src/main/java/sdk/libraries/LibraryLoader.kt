/*
 * Collects library classes with their configs and builds an instantiated list that puts
 * dependencies first. registerLibrary appends any unsatisfied dependency before its dependent.
 * countDependencies assigns the numbers that PriorityComparator sorts highest first.
 * ConfigureBuilderLambda reads application and options.
 */
package sdk.libraries

import android.app.Application
import app.coroutines.AppCoroutineDispatchers
import app.library.Library
import app.library.LibraryConfig
import app.library.SdkLibraryApi
import graph.SdkComponent
import sdk.SdkInfo
import sessionmanager.SessionManagerAware

internal class LibraryLoader(

    val application: Application,
    var config: SdkInfo,
    val factory: SdkComponent.Builder
) {
    var lifecycleObserver: SessionManagerAware<*>? = null
    val libraryConfigs = mutableMapOf<Class<out Library>, LibraryConfig?>()
    val libraryInstances = mutableMapOf<Class<out SdkLibraryApi>, SdkLibraryApi>()
    var options = AppCoroutineDispatchers()

    /**
     * Overwrites any earlier config for the class and returns this for chaining.
     */
    fun <Library : app.library.Library> addLibrary(library: Class<out Library>, config: LibraryConfig?): LibraryLoader {
        libraryConfigs[library] = config
        return this
    }

    fun countDependencies(
        parent: Library,
        sortedLibraries: MutableList<Pair<Library, LibraryConfig?>>,
        result: MutableMap<Library, Int>
    ) {
        // Trace: A depends on B, and B has none. B is set to 0, then the recursive call sets it to
        // MAX_VALUE, while A stays unset, so B sorts first.
        if (parent.dependencyTypes.isEmpty()){
            result[parent] = Int.MAX_VALUE
            return
        }
        parent.dependencyTypes.forEach { dependency ->
            val target = sortedLibraries.find { dependency.isAssignableFrom(it.first.javaClass) }
            target?.also {
                // The first dependent sets the count to zero, later ones increment it
                result[it.first] = result[it.first]?.plus(1) ?: 0
                countDependencies(it.first, sortedLibraries, result)
            }
        }
    }

    fun registerLibrary(
        target: Class<out Library>,
        config: LibraryConfig?,
        sortedLibraries: MutableList<Pair<Library, LibraryConfig?>>
    ) {
        // Uses the reflective no-arg constructor.
        val targetInstance = target.newInstance()

        targetInstance.dependencies.forEach { dependency ->
            val dependencyClass = dependency.libraryClass
            val storedClass = dependency.instanceClass

            val dependencyToAdd = storedClass
            // A dependency counts as present when any recorded class is assignable to its
            // libraryClass. When missing, its instanceClass is recorded with the extra config or
            // else the dependent's config.
            val dependencyMissing =
                libraryConfigs.keys.none { dependencyClass.isAssignableFrom(it) }

            if (dependencyMissing) {
                val dependencyConfig = dependency.dependencyExtra ?: libraryConfigs[targetInstance.javaClass]
                libraryConfigs[dependencyToAdd] = dependencyConfig
                registerLibrary(dependencyToAdd, dependencyConfig, sortedLibraries)
            }
        }
        sortedLibraries.add(Pair(targetInstance, config))
    }
}
