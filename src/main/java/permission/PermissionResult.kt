/*
 * Lists the four outcomes a permission request collapses to; toString gives each a qualified name,
 * which KPermissionRepository writes into its log line.
 */
package permission

sealed class PermissionResult {
    object Granted : PermissionResult()
    object Denied : PermissionResult()
    object PermanentlyDenied : PermissionResult()
    object ShouldShowRationale : PermissionResult()

    override fun toString(): String = when (this) {
        Granted -> "PermissionResult.Granted"
        Denied -> "PermissionResult.Denied"
        PermanentlyDenied -> "PermissionResult.PermanentlyDenied"
        ShouldShowRationale -> "PermissionResult.ShouldShowRationale"
    }
}
