package f

/** Dagger module for AndroidUtil (theme mode, font scale); its factories only null-check it and build the objects. */
class a_2
