package app.factory2

/**
 * A dotted version such as "4.0.0", compared part by part as numbers; missing parts count as 0, so
 * "4.1" equals "4.1.0". parse throws IllegalArgumentException for text that is not such a version.
 */
class AppVersion private constructor(private val parts: List<Int>) : Comparable<AppVersion> {

    override fun compareTo(other: AppVersion): Int {
        for (i in 0 until maxOf(parts.size, other.parts.size)) {
            val c = parts.getOrElse(i) { 0 }.compareTo(other.parts.getOrElse(i) { 0 })
            if (c != 0) return c
        }
        return 0
    }

    override fun equals(other: Any?) = other is AppVersion && compareTo(other) == 0

    override fun hashCode() = parts.dropLastWhile { it == 0 }.hashCode()

    override fun toString() = parts.joinToString(".")

    companion object {
        val ZERO = AppVersion(listOf(0))

        fun parse(version: String): AppVersion {
            val parts = version.trim().split('.').map { it.toIntOrNull()?.takeIf { n -> n >= 0 } }
            require(parts.none { it == null }) { "Not a version: $version" }
            return AppVersion(parts.map { it!! })
        }
    }
}
