/*
 * Single-method contract that judges whether a given token string is valid.
 */
package authstorage

interface TokenValidator {
    fun isValid(aToken: String): Boolean
}
