package b2

/** Dagger module for the notification helper; its factories only null-check it and build the objects. */
class f_2
