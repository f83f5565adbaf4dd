package yj

/** Dagger module for Remote Config: settings, instance and repository; its factories only null-check it and build the objects. */
class a_2
