package app.fenlaro

/**
 * What the purchase screen sells: a rental (TVOD_DTR), a purchase to keep (TVOD_EST) or a
 * subscription (SVOD). The Java mappers carry it as its code, 1 to 3 in this order (SeldenixEnums
 * names them; 0 is none).
 */
enum class SeldenixAssetType {
    TVOD_DTR, TVOD_EST, SVOD;

    companion object {
        /** The type of a code; null for 0 (none). */
        @JvmStatic
        fun of(code: Int): SeldenixAssetType? = if (code == 0) null else values()[code - 1]
    }
}

/** The view model's name for the type. */
typealias SeldenixType = SeldenixAssetType
