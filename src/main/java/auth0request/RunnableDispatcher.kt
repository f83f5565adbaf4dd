/*
 * Declares two paths for dispatching a Runnable: main and background.
 */
package auth0request

interface RunnableDispatcher {

    fun dispatchMain(runnable: Runnable)

    fun dispatchBackground(runnable: Runnable)
}
