/*
 * Kinds of snackbar action: ADD or CLOSE.
 */
package app.tabs

enum class SnackbarAction {
    ADD,
    CLOSE
}
