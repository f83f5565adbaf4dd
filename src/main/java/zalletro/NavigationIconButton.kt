/*
 * Renders the previous-competition section inside a clickable Material Surface that forwards taps
 * to onClick; that Surface overload requires ExperimentalMaterialApi.
 */
package zalletro

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun navigationIconButton(
    onClick: () -> Unit,
) {
    Surface(
        onClick = onClick,
        modifier = Modifier,
        content = JalleNiaComposables.previousJalleNiaSectionComposable
    )
}
