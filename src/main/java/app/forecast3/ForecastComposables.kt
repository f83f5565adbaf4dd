package app.forecast3

import androidx.compose.runtime.Composer
import app.tabs.TabPosition
import injection.g_2

object ForecastComposables {
    /**
     * Both lambdas draw nothing. The empty-list one ignores the tab positions.
     */
    val ListPlaceholder = g_2.i(-985535235, false, EmptyListLambda)
    val PreviewLambda = g_2.i(-985535337, false, PreviewContentLambda)

    object EmptyListLambda : Function3<List<TabPosition>, Composer, Int, Unit> {
        override fun invoke(tabPositions: List<TabPosition>, composer: Composer, changes: Int) {}
    }

    object PreviewContentLambda : Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changes: Int) {
            // Skips only when bit 2 is set and bits 1 and 8 are clear.
            if ((changes and 0xb xor 2) == 0 && composer.skipping) {
                composer.skipToGroupEnd()
            }
        }
    }
}
