/*
 * Describes one ad request: the tag URI, its duration, wrapper ids, custom parameters, the ad
 * technology name and version, and optional extra data. AdInfo and AdTechnology are value holders
 * whose equality and hash cover every constructor field. The secondary constructor maps its
 * arguments onto these fields and casts the feedback parameters to AdExtra, which throws
 * ClassCastException at construction if the value is not one.
 */
package app.playback3

class AdInfo(
    val adTagUri: String,
    val adDuration: Long,
    val wrapperIds: List<String>,
    val customParameters: String,
    val adTechnology: AdTechnology,
    val extra: AdExtra?
) {

    /** In the argument names the IMA ad event listener passes. */
    constructor(
        adTagUri: String, duration: Long, adWrapperIds: List<String>, traffickingParameters: String,
        adTechnology: AdTechnology, feedbackParams: ads.FeedbackParams,
    ) : this(adTagUri, duration, adWrapperIds, traffickingParameters, adTechnology, feedbackParams as AdExtra)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdInfo) return false

        if (adTagUri != other.adTagUri) return false
        if (adDuration != other.adDuration) return false
        if (wrapperIds != other.wrapperIds) return false
        if (customParameters != other.customParameters) return false
        if (adTechnology != other.adTechnology) return false
        if (extra != other.extra) return false

        return true
    }

    /**
     * Combines fields with the 31-multiplier scheme; a null extra counts as 0, and adDuration goes
     * through Long.hashCode, which folds its high and low 32 bits together.
     */
    override fun hashCode(): Int {
        var result = adTagUri.hashCode()
        result = 31 * result + adDuration.hashCode()
        result = 31 * result + wrapperIds.hashCode()
        result = 31 * result + customParameters.hashCode()
        result = 31 * result + adTechnology.hashCode()
        result = 31 * result + (extra?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AdInfo(adTagUri=$adTagUri, adDuration=$adDuration, wrapperIds=$wrapperIds, customParameters=$customParameters, adTechnology=$adTechnology, extra=$extra)"
    }

    /**
     * Identifies the ad technology by name and version; both must match for equality.
     */
    class AdTechnology(
        val name: String,
        val version: String
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AdTechnology) return false

            if (name != other.name) return false
            if (version != other.version) return false

            return true
        }

        override fun hashCode(): Int {
            var result = name.hashCode()
            result = 31 * result + version.hashCode()
            return result
        }

        override fun toString(): String {
            return "AdTechnology(name=$name, version=$version)"
        }
    }
}
