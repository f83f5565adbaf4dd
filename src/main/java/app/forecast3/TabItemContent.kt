/*
 * Draws one date tab. It shows FrontPageTab for forecasts[index], labelled with its formatted
 * date. The tab is selected when index equals the shared selected index, and a click reports this
 * tab's own index through onTabSelected.
 */
package app.forecast3

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.model.Day
import app.ui.theme.Dimens
import app.weather.ui.formatForecastDate
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

class TabItemContent(
    private val forecasts: List<Day>,
    private val index: Int,
    private val selectedIndex: MutableState<Int>,
    private val onTabSelected: (Int) -> Unit,
    // Kept for the constructor signature; not read.
    changed: Int
) : Function3<ColumnScope, Composer, Int, Unit> {

    override fun invoke(scope: ColumnScope, composer: Composer, changes: Int) {
        // The tab is skipped only when the masked change bits match and the composer allows
        // skipping; otherwise it is drawn again.
        if ((changes and 0x51 xor 0x10) == 0 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            FrontPageTab(
                modifier = Modifier.padding(
                    Dimens.Spacing.small + Dimens.Spacing.extraSmall
                ),
                forecast = forecasts[index],
                text = forecasts[index].date.formatForecastDate(LocalContext.current),
                isSelected = index == selectedIndex.value,
                onSelected = { onTabSelected(index) }
            )
        }
    }
}
