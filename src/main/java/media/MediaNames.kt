package media

/*
 * The player's events name the source, format and track values under these names; the source is
 * the event listener's load metric, the others stand in media.info under their fuller ones.
 */
typealias SourceInfo = metrics.LoadMetric
typealias MediaFormat = media.info.FrameFormatInfo
typealias SubtitleTrack = media.info.MediaSubtitleTrack
typealias AudioTrack = media.info.MediaAudioTrack
