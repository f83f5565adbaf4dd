/*
 * States a multistream offer can take, chosen by SeldenixRepository from the solution id; Empty
 * stands for already included and Idle for not included.
 */
package app.multistream.presentation

sealed class ProductState {

    object Idle : ProductState()

    object Empty : ProductState()

    data class NotSupported(val assetTitle: String) : ProductState()

    data class ChangeProduct(val productName: String, val productPrice: String) : ProductState()

    data class BuyAddOn(val addOnName: String, val addOnPrice: String) : ProductState()

    data class ChangeProductAndAddOn(val productName: String, val addOnName: String) : ProductState()
}
