package app.checks

/** The builder checks of a library's hand-written graph. */
object Preconditions {
    /** Throws IllegalStateException naming [type] when [requirement] is unset. */
    @JvmStatic
    fun checkBuilderRequirement(requirement: Any?, type: Class<*>) {
        if (requirement == null) throw IllegalStateException(type.canonicalName + " must be set")
    }
}
