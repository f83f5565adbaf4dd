/*
 * Internal Throwable type with one shared NONE instance, created once.
 */
package errors

internal class SentinelError : Throwable(){
    companion object{
        val NONE = SentinelError()
    }
}
