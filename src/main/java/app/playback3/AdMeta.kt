/*
 * Carries descriptive metadata for one ad, including its identity, creative, pod placement, an
 * optional universal ad id and an optional first wrapper. The two nested classes default every
 * field to "NA", so a no-argument instance equals any other default instance yet is still distinct
 * from a null reference. Equality on all three classes is field by field, and each hash mixes the
 * same fields.
 */
package app.playback3

class AdMeta(
    val id: String,
    val title: String?,
    val system: String,
    val advertiser: String?,
    val creativeId: String,
    val creativeName: String,
    val description: String?,
    val podSequence: String?,
    val podPosition: String,
    val universalAdId: UniversalAdId?,
    val firstWrapper: FirstWrapper?
) {

    /**
     * Compares all eleven fields; nullable ones such as title, advertiser, description and
     * podSequence match when both are null, while universalAdId and firstWrapper use their own
     * field-wise equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdMeta) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (system != other.system) return false
        if (advertiser != other.advertiser) return false
        if (creativeId != other.creativeId) return false
        if (creativeName != other.creativeName) return false
        if (description != other.description) return false
        if (podSequence != other.podSequence) return false
        if (podPosition != other.podPosition) return false
        if (universalAdId != other.universalAdId) return false
        if (firstWrapper != other.firstWrapper) return false

        return true
    }

    /**
     * Each nullable field contributes 0 when null, so an AdMeta whose optional fields are all null
     * hashes only from id, system, creativeId, creativeName and podPosition.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + system.hashCode()
        result = 31 * result + (advertiser?.hashCode() ?: 0)
        result = 31 * result + creativeId.hashCode()
        result = 31 * result + creativeName.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (podSequence?.hashCode() ?: 0)
        result = 31 * result + podPosition.hashCode()
        result = 31 * result + (universalAdId?.hashCode() ?: 0)
        result = 31 * result + (firstWrapper?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AdMeta(id=$id, title=$title, system=$system, advertiser=$advertiser, creativeId=$creativeId, creativeName=$creativeName, description=$description, podSequence=$podSequence, podPosition=$podPosition, universalAdId=$universalAdId, firstWrapper=$firstWrapper)"
    }

    /**
     * Both fields default to "NA", so UniversalAdId() equals UniversalAdId("NA", "NA").
     */
    class UniversalAdId(
        val value: String = "NA",
        val registry: String = "NA"
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UniversalAdId) return false

            if (value != other.value) return false
            if (registry != other.registry) return false

            return true
        }

        /**
         * Hash of value, then 31 times that plus the registry hash, matching equals on the same
         * two fields.
         */
        override fun hashCode(): Int {
            var result = value.hashCode()
            result = 31 * result + registry.hashCode()
            return result
        }

        override fun toString(): String {
            return "UniversalAdId(value=$value, registry=$registry)"
        }
    }

    /**
     * All three fields default to "NA", so an instance built with no arguments equals any other
     * default instance.
     */
    class FirstWrapper(
        val id: String = "NA",
        val system: String = "NA",
        val creativeId: String = "NA"
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FirstWrapper) return false

            if (id != other.id) return false
            if (system != other.system) return false
            if (creativeId != other.creativeId) return false

            return true
        }

        /**
         * Mixes id, system and creativeId in declaration order with the 31 multiplier, so swapping
         * two field values usually changes the hash.
         */
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + system.hashCode()
            result = 31 * result + creativeId.hashCode()
            return result
        }

        override fun toString(): String {
            return "FirstWrapper(id=$id, system=$system, creativeId=$creativeId)"
        }
    }
}
