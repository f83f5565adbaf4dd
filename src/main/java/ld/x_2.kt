package ld

/** Dagger module for app updates (no binding reads it); its factories only null-check it and build the objects. */
class x_2
