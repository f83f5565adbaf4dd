package di

/** Dagger module for the location client and the location provider; its factories only null-check it and build the objects. */
class CoreModule
