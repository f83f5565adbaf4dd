package selnorio

import android.widget.CompoundButton

/*
 * The parental settings screen's two switches (parentalcontrol2.ParentalSettingsFragment, kind 1):
 * a PIN to change profiles, a PIN for purchases and upgrades. The first commit names these
 * listeners and holds no body for them; the account API that the library calls has no setting for
 * either choice, and the screen's view model (auth4.AuthViewModel) takes none, so a switch keeps its
 * own state and nothing further is sent.
 */

/** The change-profiles switch's listener (the fragment it serves, and which of its switch cases). */
class ChangeProfilesToggleListener(val target: Any, val kind: Int = 0) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) = Unit
}

/** The purchase-and-upgrade switch's listener. */
class PurchaseToggleListener(val target: Any, val kind: Int = 0) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) = Unit
}
