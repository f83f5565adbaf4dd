package app.authui

import android.view.Gravity
import dk.tallazo.android.stormgeo.R

/**
 * closeIcon, gravity and isDismissible have defaults; isCancelable and isFullScreen must be given.
 */
interface PopupConfig {
    val closeIcon: Int
        get() = R.drawable.authui_ic_popup_close
    val gravity: Int
        get() = Gravity.NO_GRAVITY
    val isDismissible: Boolean
        get() = true
    /** Whether the screen may show a close button (the confirmation asks). */
    val isCloseable: Boolean
        get() = true
    val isCancelable: Boolean
    val isFullScreen: Boolean

    /** The toolbar title's string resource; 0 leaves it empty. */
    val layoutRes: Int
        get() = 0

    fun onDismissed() {}

    /** The terms screen's names: dismissed, and whether it opens expanded. */
    fun onPopupDismissed() = onDismissed()
    fun isExpanded(): Boolean = false

    /** The edit-user screen's action item; none by default. */
    fun onActionClicked() {}

    /** The defaults above, for screens that ask for them by name. */
    object PopupDefaults {
        fun getCloseIconDefault(config: PopupConfig): Int = R.drawable.authui_ic_popup_close

        fun getGravityDefault(config: PopupConfig): Int = Gravity.NO_GRAVITY

        fun isDismissibleByDefault(config: PopupConfig): Boolean = true

        fun isFullScreenByDefault(config: PopupConfig): Boolean = true
    }
}
