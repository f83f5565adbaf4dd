/*
 * Start and stop contract for objects passed to DependencyRegistry.register.
 */
package app.library

interface Startable {
    fun start()
    fun stop()
}
