package app.multistream.presentation

/*
 * MultistreamViewModel reads the product states under its own names: a product's name and the
 * text shown beside it (BuyAddOn's add-on and its price, ChangeProduct's price,
 * ChangeProductAndAddOn's add-on).
 */

val ProductState.BuyAddOn.productName: String get() = addOnName

val ProductState.BuyAddOn.price: String get() = addOnPrice

val ProductState.ChangeProduct.productNameDisplayed: String get() = productPrice

val ProductState.ChangeProductAndAddOn.productNameDisplayed: String get() = addOnName
