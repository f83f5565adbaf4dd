package executor

/**
 * One input or product of the playback processes, told apart by its key. The code imports this
 * family under several package names; this is the one set of classes.
 */
interface ExecutorReference {
    val key: Key

    /**
     * Whether a chain must have this reference among its inputs.
     */
    val isRequired: Boolean get() = false

    /**
     * Whether this reference reports a failure.
     */
    val error: Boolean get() = false

    interface Key

    interface ExecutorReferenceKey : Key
}

/**
 * A reference that carries extra information for [app.playback2.PlaybackData].
 */
interface ExecutorValueReference : ExecutorReference {
    val value: app.playback2.AssetInfoContract?
    override val key: ValueReferenceKey

    interface ValueReferenceKey : ExecutorReference.ExecutorReferenceKey
}

/**
 * A reference that only marks a condition (such as a skipped check).
 */
interface ExecutorNoOpReference : ExecutorReference {
    override val key: NoOpReferenceKey

    interface NoOpReferenceKey : ExecutorReference.ExecutorReferenceKey
}
