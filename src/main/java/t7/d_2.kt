package t7

/** Dagger module for Firebase Messaging; flags is the default-argument mask it was built with; its factories only null-check it and build the objects. */
class d_2(val flags: Int)
