/*
 * Click action for the right-hand cell of a row: it selects that winner and passes index + 1 to
 * setPageIndex, because index holds the row's even index.
 */
package zalletro

import androidx.compose.runtime.MutableState
import app.model.Winner

class SelectNextWinnerAction(
    private val selectedWinnerState: MutableState<Winner?>,
    private val winner: Winner,
    private val index: Int,
    private val indexState: MutableState<Int>
) : Function0<Unit> {
    override fun invoke() {
        selectedWinnerState.value = winner
        setPageIndex(indexState, index + 1)
    }

}
