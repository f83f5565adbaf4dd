/*
 * Draws one item of a lazy list of days. It shows the forecast item for forecasts[index], with a
 * click action bound to that index and the shared selected index. When that day falls on a Sunday
 * it also adds a full-width Box holding a ConstraintBlock with the date. The block sits top-end on
 * non-compact widths and top-start on compact ones. forecasts[index] must exist, and its date must
 * be an ISO local date or LocalDate.parse throws.
 */
package app.forecast3

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.model.Day
import app.ui.theme.Dimens
import ui.compose.LocalWindowSize
import app.frontpage2.FrontPageAction
import app.weather.ui.WindowSizeClass
import e4.k_2
import java.time.DayOfWeek
import java.time.LocalDate

class DayItemsContent(
    private val forecasts: List<Day>,
    private val callbacks: k_2,
    private val selectedIndex: MutableState<Int>,
    private val onDayClick: (FrontPageAction) -> Unit
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changes: Int) {
        // If the caller's bits in 0x70 are all zero, the method adds 32 when the composer reports
        // index changed, else 16.
        val dirty = if ((changes and 0x70) == 0) {
            changes or (if (composer.changed(index)) 32 else 16)
        } else {
            changes
        }
        // The item is skipped only when the masked change bits match and the composer allows
        // skipping; otherwise the whole item is drawn again.
        if ((dirty and 0x2d1 xor 0x90) == 0 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            ShowForecastDayItem(
                day = forecasts[index],
                callbacks = callbacks,
                onDayClick = IndexedClickAction(
                    selectedIndex = selectedIndex,
                    index = index,
                    onDayClicked = onDayClick,
                    forecasts = forecasts
                )
            )

            // The date is parsed once per date value for this item's composition.
            val dayOfWeek = remember(forecasts[index].date) {
                LocalDate.parse(forecasts[index].date).dayOfWeek.value
            }

            // ISO numbering runs from Monday = 1 to Sunday = 7, so only a value of 7 shows the
            // marker.
            if (dayOfWeek == DayOfWeek.SUNDAY.value) {
                val gravity =
                    if (LocalWindowSize.current.widthSizeClass != WindowSizeClass.COMPACT) Alignment.TopEnd else Alignment.TopStart
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = Dimens.Spacing.extraExtraLarge)
                ) {
                    ConstraintBlock(Modifier.align(gravity), forecasts[index].date)
                }
            }
        }
    }
}
