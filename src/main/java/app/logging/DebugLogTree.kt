package app.logging

import timber.log.Timber

/** Test builds: every line to Logcat, tagged with the calling class. */
class DebugLogTree : Timber.DebugTree()
