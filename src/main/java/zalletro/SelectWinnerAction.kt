/*
 * Click action for the left-hand cell: it stores the winner as selected and passes the row's own
 * index to setPageIndex.
 */
package zalletro

import androidx.compose.runtime.MutableState
import app.model.Winner

class SelectWinnerAction(
    private val selectedWinnerState: MutableState<Winner?>,
    private val winner: Winner,
    private val index: Int,
    private val indexState: MutableState<Int>
) : Function0<Unit> {
    override fun invoke() {
        selectedWinnerState.value = winner
        setPageIndex(indexState, index)
    }

}
