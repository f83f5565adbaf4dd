/*
 * Adapts a plain click handler to the suspending expand effect by launching it in the given
 * coroutine scope, so the call returns before the sheet animation finishes.
 */
package app.forecast3

import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi
import app.frontpage2.FrontPageAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
class ForecastExpandAction(
    private val scope: CoroutineScope,
    private val expandState: BottomSheetScaffoldState,
    private val onEvent: (FrontPageAction) -> Unit
) {
    operator fun invoke() {
        scope.launch {
            ForecastExpandEffect(expandState, onEvent).invoke()
        }
    }
}
