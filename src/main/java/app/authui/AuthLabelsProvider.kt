package app.authui

import android.content.Context

/**
 * The sign-in screens' texts, read from the app's resources through context. Its getters come
 * with those screens, none of which is in the build yet.
 */
class AuthLabelsProvider(val context: Context)
