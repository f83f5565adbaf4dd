/*
 * Supplies fixed metadata for a release build: version name and code, application id, build-type
 * flags from case-insensitive string comparison, and a combined display version.
 */
package app.build

import app.factory2.AppVersion
import java.util.Locale

class AppBuildConfig : BuildConfig {
    override val versionName: String = "4.0.0"
    override val versionCode: Int = 13160

    override val applicationId: String = "dk.tallazo.android.stormgeo"

    // The build type of this build is "release"
    override val isRelease = "release".equals("release", true)
    /**
     * The comparison ignores case, but "release" matches neither "internal" nor "debug", so this
     * is false.
     */
    override val isTestBuild = "release".equals("internal", true)
        || "release".equals("debug", true)

    override val isDebugBuild: Boolean get() = false
    override val isPreview: Boolean get() = false

    /**
     * Locale.US keeps the number formatting fixed; with "4.0.0" and 13160 this gives "4.0.0
     * (13160)".
     */
    override val version = String.format(Locale.US, "%s (%d)", versionName, versionCode)

    init {
        // The result is discarded; the call only runs AppVersion.parse on versionName at
        // construction.
        AppVersion.parse(versionName)
    }
}
