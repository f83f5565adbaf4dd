/*
 * Click callback that opens the given photo and stores the page index as one past the given index,
 * e.g. index 3 stores 4.
 */
package zalletro

import androidx.compose.runtime.MutableState
import app.model.UserImage

class SelectNextPhotoAction(
    private val pageState: MutableState<UserImage?>,
    private val photo: UserImage,
    private val index: Int,
    private val pageIndexState: MutableState<Int>,
) : () -> Unit {
    override fun invoke() {
        pageState.value = photo
        pageIndexState.value = index.inc()
    }
}
