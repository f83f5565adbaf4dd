package app.playback.parameters

/** The dependencies processor's name for the playback dependencies' reference. */
typealias PlaybackDependenciesParameter = playback.SumoCastCustomDataFactory
