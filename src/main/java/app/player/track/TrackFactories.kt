/*
 * Four providers, each reached through a single INSTANCE created when its InstanceHolder is first
 * loaded; only the provider is shared, so a caller that needs one processor across uses must keep
 * the value get() returns.
 */
package app.player.track

import dependency.CoreDependency
import dependency.ExtendedDependency
import dependency.FullDependency
import dependency.LightDependency
import javax.inject.Provider

/* The playback-data processors of the four sets; each get() makes a new one. */

class TrackSelectorFactory : Provider<ExtendedDependency> {
    /**
     * A no-argument constructor, so the provider needs no inputs and holds no state of its own.
     */
    override fun get() = ExtendedDependency()
    object InstanceHolder { @JvmField val INSTANCE = TrackSelectorFactory() }
}

class TrackMapperFactory : Provider<CoreDependency> {
    override fun get() = CoreDependency()
    object InstanceHolder { @JvmField val INSTANCE = TrackMapperFactory() }
}

class TrackFilterFactory : Provider<FullDependency> {
    override fun get() = FullDependency()
    object InstanceHolder { @JvmField val INSTANCE = TrackFilterFactory() }
}

class TrackSorterFactory : Provider<LightDependency> {
    override fun get() = LightDependency()
    object InstanceHolder { @JvmField val INSTANCE = TrackSorterFactory() }
}
