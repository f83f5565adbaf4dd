/*
 * Declares an empty marker interface with a nested, equally empty Option interface.
 */
package app.common

interface SerializationHolder {

    interface Option
}
