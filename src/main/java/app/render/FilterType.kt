/*
 * Declares a fixed set of three filter kinds, with no data attached to any constant.
 */
package app.render

enum class FilterType {
    GEOLOCATION, FAVORITE, OTHER
}
