/*
 * Shows an error alert with a single OK button, used as a function value. Each call builds an
 * AlertDialog themed by titleResId, or by a default style when that is null, and hands both the
 * constructor callback and the per-call callback to the OK button's listener.
 */
package app.player.ui

import android.content.Context
import androidx.annotation.StyleRes
import androidx.appcompat.app.AlertDialog
import dk.tallazo.android.stormgeo.R

internal class ErrorAlertFunction(
    @StyleRes private val titleResId: Int?,
    private val onOkCallback: (() -> Unit)?
) : (Context, String, (() -> Unit)?) -> Unit {
    override fun invoke(activityContext: Context, message: String, callback: (() -> Unit)?) {
        val builder = AlertDialog.Builder(
            activityContext,
            titleResId ?: R.style.TV2BrandingComponents_DialogFragment
        )
        builder.setMessage(message)
        builder.setPositiveButton(android.R.string.ok, ColorConverter(onOkCallback, callback))
        // Cancelling is allowed only when neither callback is set, so whenever a callback is
        // present the dialog has to be closed through OK.
        builder.setCancelable(onOkCallback == null && callback == null)
        builder.create().show()
    }
}
