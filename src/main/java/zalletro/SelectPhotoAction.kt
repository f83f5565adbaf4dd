/*
 * Click callback that opens the given photo in the shared page state and stores its index
 * unchanged as the current page.
 */
package zalletro

import androidx.compose.runtime.MutableState
import app.model.UserImage

class SelectPhotoAction(
    private val pageState: MutableState<UserImage?>,
    private val photo: UserImage,
    private val index: Int,
    private val pageIndexState: MutableState<Int>,
) : () -> Unit {
    override fun invoke() {
        pageState.value = photo
        pageIndexState.value = index
    }
}
