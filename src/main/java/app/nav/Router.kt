/*
 * Interface for anything that exposes a current navigation route.
 */
package app.nav

interface Router {
    val route: Route
}
