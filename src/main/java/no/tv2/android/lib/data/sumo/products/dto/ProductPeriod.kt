/*
 * Period enum whose serializer is handed UNKNOWN and the full list of values.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable
import app.serialization.CaseInsensitiveEnumSerializer

@Serializable(with = ProductPeriod.Companion::class)
enum class ProductPeriod {
    DAY, H_48, WEEK, MONTH, YEAR, HALFYEAR,

    EST,

    // Default value
    UNKNOWN;

    companion object : CaseInsensitiveEnumSerializer<ProductPeriod>(UNKNOWN, ProductPeriod.values())
}
