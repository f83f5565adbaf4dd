/*
 * Library plugin with no dependencies whose install creates a FragmentImageLoaderProvider and
 * registers it under ImageLoaderApi; it ignores config and the common-API callback.
 */
package app.image2

import app.library.DependencyRegistry
import app.library.Library
import app.library.LibraryConfig
import app.library.LibraryDependency
import common.CommonApi

class ImageApiPlugin : Library {
    override val dependencyTypes: Set<Class<out Library>> get() = emptySet()
    override val dependencies: List<LibraryDependency> get() = emptyList()
    /**
     * Set only by install; reading it before then throws.
     */
    lateinit var imageApi: ImageLoaderApi

    override fun unload() {
    }

    override fun install(apiRegistry: DependencyRegistry, config: LibraryConfig?, attachCommonApi: (CommonApi) -> Unit) {
        imageApi = FragmentImageLoaderProvider()
        apiRegistry.setDependency(ImageLoaderApi::class.java, imageApi)
    }
}
