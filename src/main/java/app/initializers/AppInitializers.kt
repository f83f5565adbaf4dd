package app.initializers

/** Wrapper to hold all registered [AppInitializer] implementations.  */
internal class AppInitializers(val initializers: Set<AppInitializer>)
