/*
 * Shows a playback time as text, formatting each updateTime call with the DurationFormat given at
 * construction, which defaults to elapsed format.
 */
package player.ui

import android.content.Context
import android.util.AttributeSet
import android.view.accessibility.AccessibilityManager
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import dk.tallazo.android.stormgeo.R
import app.player.controls.TimerCreator.DurationFormat
import player.progress.TimerDisplay

class TimerTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val timerType: DurationFormat = DurationFormat.ElapsedFormat
) : AppCompatTextView(
    context, attrs,
    defStyleAttr
), TimerDisplay {
    init {
        val accessibilityManager =
            context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

        // Focusable only if accessibility was enabled when the view was created, so screen readers
        // can reach it; later changes to that setting are not tracked here.
        isFocusable = accessibilityManager.isEnabled

        setTextAppearance(R.style.TextAppearance_TV2BrandingComponents_Small_Bold)
        setTextColor(ContextCompat.getColor(context, R.color.branding_white))
        // Placeholder shown until the first updateTime call.
        text = "--:--"
    }

    override fun updateTime(position: Int, duration: Int, showHours: Boolean) {
        text = timerType.format(position, duration, showHours)
    }
}
