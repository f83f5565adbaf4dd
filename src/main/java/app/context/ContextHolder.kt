package app.context

import android.content.Context

/**
 * Holds onto an android [Context].
 */
class ContextHolder(val context: Context)
