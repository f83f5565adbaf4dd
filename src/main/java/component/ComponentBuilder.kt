package component

import android.content.Context
import app.common.CommonApi

/**
 * A library component builder that takes the application context; it returns the builder so
 * calls can be chained.
 */
interface ComponentBuilder : CommonApi {
    fun setContext(context: Context): Any
}
