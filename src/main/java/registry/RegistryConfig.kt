package registry

import app.library.LibraryConfig

/** ComponentRegistry's configuration in the SDK session: whether the profile screens take the compact layout. */
class RegistryConfig(val compactLayout: Boolean) : LibraryConfig
