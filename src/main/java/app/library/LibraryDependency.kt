package app.library

/**
 * One required library; instanceClass lets the instance differ from libraryClass.
 */
data class LibraryDependency(
    val libraryClass: Class<out Library>,
    val dependencyExtra: LibraryConfig? = null,
    /**
     * Class of the library instance, [libraryClass] by default.
     */
    val instanceClass: Class<out Library> = libraryClass
)
