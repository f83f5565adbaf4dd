/*
 * Password callback: true shows the missing-password error and disables the login button; false
 * clears the error and enables the button.
 */
package app.auth.ui

import dk.tallazo.android.stormgeo.R

internal class PasswordErrorObserver(private val fragment: LoginFragment) : (Boolean) -> Unit {
	override fun invoke(param: Boolean) {
		param.run {
			fragment.binding!!.authuiLoginLayoutPassword.error =
				if (this) fragment.getString(R.string.error_login_password_missing) else null
			fragment.binding!!.authuiLoginButton.isEnabled = !this
		}
	}
}
