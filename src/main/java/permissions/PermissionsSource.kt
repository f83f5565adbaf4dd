/*
 * Sets out where a PermissionsHandler comes from; PermissionsFragmentProvider gets one from a
 * FragmentManager.
 */
package permissions

internal interface PermissionsSource {
    fun obtain(): PermissionsHandler
}
