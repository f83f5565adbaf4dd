/*
 * Name and value pair of one license header, both nullable.
 */
package app.playback2

interface LicenseHeader2 {
    val name: String?
    val value: String?
}
