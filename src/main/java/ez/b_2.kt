package ez

/** Dagger module for the work scheduler; its factories only null-check it and build the objects. */
class b_2
