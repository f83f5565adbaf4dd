/*
 * Product type enum serialized by a nested object that is given REGULAR and every value.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable
import app.serialization.CaseInsensitiveEnumSerializer

@Serializable(with = ProductType.ProductTypeSerializer::class)
enum class ProductType {
    TVOD, REGULAR, LEGACY, HVOD;

    /**
     * REGULAR is passed here, where ProductPeriod passes its separate UNKNOWN entry.
     */
    object ProductTypeSerializer : CaseInsensitiveEnumSerializer<ProductType>(REGULAR, ProductType.values())
}
