package metrics

/**
 * The bandwidth the player reports on a format change: kbps and the track's frame rate.
 */
typealias BandwidthInfo = media.info.FrameFormatInfo
