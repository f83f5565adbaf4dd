/*
 * Declares the build metadata contract: version fields, application id, build-type flags and
 * display version.
 */
package app.build

interface BuildConfig {
    val versionName: String
    val versionCode: Int
    val applicationId: String

    val isRelease: Boolean
    val isTestBuild: Boolean
    val isPreview: Boolean

    val isDebugBuild: Boolean
    val version: String
}
