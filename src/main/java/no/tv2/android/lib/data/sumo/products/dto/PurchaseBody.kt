/*
 * Serializable purchase request carrying product, period and add-on ids, plus an optional asset id
 * and PIN code.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PurchaseBody(
    val productId: String,
    val periodId: String,
    @SerialName("addOns") val addOnds: List<String>,
    val assetId: Long? = null,
    val pinCode: String? = null,
)
