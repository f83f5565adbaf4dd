/*
 * Models the result of checking one permission: granted, needing a request, or denied either
 * permanently or with a rationale to show.
 */
package app.permissions

sealed class PermissionState(permission: String) {
    data class Granted(val permission: String) : PermissionState(permission)
    data class RequestRequired(val permission: String) : PermissionState(permission)
    /**
     * Denied is sealed, so a when can match Denied as a whole or both of its cases exhaustively.
     */
    sealed class Denied(permission: String) : PermissionState(permission) {
        data class Permanently(val permission: String) : Denied(permission)
        data class ShouldShowRationale(val permission: String) : Denied(permission)
    }
}
