package di

/** Dagger module for app state (no binding reads it); its factories only null-check it and build the objects. */
class FeatureModule
