package `do`

/** Dagger module for the media tab: photo contest and video APIs and their base URLs; its factories only null-check it and build the objects. */
class k0
