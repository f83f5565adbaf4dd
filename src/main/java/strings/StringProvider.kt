package strings

import android.content.Context
import androidx.annotation.StringRes
import app.library.SdkLibraryApi

/**
 * The sign-in library's texts: the app's string resources, read through the application's
 * context (StringModule registers it in the SDK session).
 */
class StringProvider(private val context: Context) : SdkLibraryApi {
    fun getString(@StringRes resId: Int): String = context.getString(resId)

    fun getString(@StringRes resId: Int, vararg formatArgs: Any?): String = context.getString(resId, *formatArgs)

    /** The context the sign-in activity works in; the texts come from the packaged resources. */
    fun wrapContext(base: Context): Context = base
}
