/*
 * A Throwable exposing a value field that is always initialized to null.
 */
package app.db

class QueryException : Throwable() {
    val value: Any? = null
}
