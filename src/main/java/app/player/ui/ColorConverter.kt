package app.player.ui

import android.content.DialogInterface

/**
 * The player's error dialog's OK button: it runs the dialog's own callback, then the caller's.
 */
internal class ColorConverter(
    private val onOkCallback: (() -> Unit)?,
    private val callback: (() -> Unit)?
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        onOkCallback?.invoke()
        callback?.invoke()
    }
}
