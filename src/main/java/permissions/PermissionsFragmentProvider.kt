/*
 * Supplies the PermissionsHandler for a FragmentManager, reusing the fragment under the fixed tag
 * or else adding a new PermissionsFragment without a container view.
 */
package permissions

import androidx.fragment.app.FragmentManager

internal class PermissionsFragmentProvider(private val fragmentManager: FragmentManager) :
    PermissionsSource {
    override fun obtain(): PermissionsHandler {
        // as? yields null both when no fragment has this tag and when the tagged fragment is not a
        // PermissionsHandler.
        val perms = fragmentManager.findFragmentByTag("KPermissionsFragment") as? PermissionsHandler
        if (perms == null) {
            val fragment = PermissionsFragment()
            val ft = fragmentManager.beginTransaction()
            ft.add(fragment, "KPermissionsFragment")
            // commit only schedules the transaction, so the new fragment is returned directly
            // rather than looked up.
            ft.commit()
            return fragment
        }
        return perms
    }
}
