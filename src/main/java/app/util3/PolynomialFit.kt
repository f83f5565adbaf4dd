/*
 * Holds fitted coefficients and a confidence, and is equal when both match. Coefficient lists
 * compare element by element, in order.
 */
package app.util3

/**
 * The [coefficients] of a fitted polynomial together with the fit's [confidence].
 */
class PolynomialFit(val coefficients: List<Float>, val confidence: Float) {

    override fun toString(): String =
            "PolynomialFit(coefficients=$coefficients, confidence=$confidence)"


    override fun hashCode(): Int {
        var result = coefficients.hashCode()
        result = 31 * result + confidence.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PolynomialFit) return false

        if (coefficients != other.coefficients) return false
        // Uses Float equals rather than ==, which matches confidence.hashCode(), so a NaN
        // confidence still equals itself.
        if (!confidence.equals(other.confidence)) return false
        return true
    }


}
