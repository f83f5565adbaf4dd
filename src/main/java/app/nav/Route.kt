/*
 * Marker interfaces for navigation routes, with a nested marker for route arguments.
 */
package app.nav

interface Route {
    interface Argument
}
