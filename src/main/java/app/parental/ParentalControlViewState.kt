/*
 * Holds the latest parental PIN outcome; null means no result has been set yet.
 */
package app.parental

data class ParentalControlViewState(
    val result: app.parental.ParentalPinResult? = null
)
