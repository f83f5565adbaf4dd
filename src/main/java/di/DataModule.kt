package di

/** Dagger module for the app's kotlinx Json; its factories only null-check it and build the objects. */
class DataModule
