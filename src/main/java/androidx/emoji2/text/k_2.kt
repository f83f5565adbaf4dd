package androidx.emoji2.text

/** Dagger module for Firebase Analytics and the app's Analytics; its factories only null-check it and build the objects. */
class k_2
