/*
 * Holds a product's id, name and text price, with optional quantity and options.
 */
package app.fenlaro

data class AnalyticsData(
    val productId: String,
    val productName: String,
    val price: String,
    val quantity: String?,
    val options: String?,
)
