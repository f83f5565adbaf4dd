package app.executor

import executor.ExecutorReference

/** The reference keys by kind, as the cast set reads them: a named key is one a set registers as a playback feature. */
object ExecutorKeys {
    interface Named : ExecutorReference.ExecutorReferenceKey
}
