package jx

/**
 * What the SDK's user agent is made of: the app's base name and the device name shown after the
 * device category (empty leaves it out).
 */
data class ConfigArgs(val baseName: String, val deviceName: String)
