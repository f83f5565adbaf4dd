package drm

/**
 * The DRM session manager's name for the media DRM provider it builds.
 */
typealias MediaDrmProvider = SecureDrmFactory
