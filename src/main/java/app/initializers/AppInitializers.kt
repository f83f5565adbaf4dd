package app.initializers

/** Wrapper to hold all registered [AppInitializer] implementations.  */
class AppInitializers(val initializers: Set<AppInitializer>)
