package options

/**
 * An audio, subtitle or quality track that the session offers; PlayerInfo.tracks lists them.
 */
interface TrackOption
