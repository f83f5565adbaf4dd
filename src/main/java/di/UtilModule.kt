package di

/** Dagger module for the AppWidgetManager; its factories only null-check it and build the objects. */
class UtilModule
