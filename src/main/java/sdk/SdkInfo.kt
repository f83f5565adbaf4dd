package sdk

/**
 * What the SDK libraries are told about themselves and the app that hosts them.
 */
data class SdkInfo(
    val sdkVersion: String,
    val modules: String,
    val appName: String
)
