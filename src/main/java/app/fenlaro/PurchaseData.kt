/*
 * Holds what one purchase request needs: user, product, period, add-ons, optional asset, and
 * whether a PIN is required.
 */
package app.fenlaro

import no.tv2.android.lib.data.sumo.products.dto.ProductPeriod

data class PurchaseData(
    val userId: String,
    val assetId: Long?,
    val productId: String,
    val periodId: ProductPeriod,
    val addOns: List<String>,
    val pinRequired: Boolean
)
