/*
 * A FrameLayout that also implements MediaListener and AuthViewModel. Its only constructor is
 * protected and passes a null context to the superclass.
 */
package player.ui2

import auth.AuthViewModel
import android.annotation.SuppressLint
import android.widget.FrameLayout
import media.MediaListener

@SuppressLint("AppCompatCustomView")
public class PlayerFrame :
    FrameLayout, MediaListener, AuthViewModel {

    protected constructor() :
        super(null)

    companion object {
        const val DEFAULT_MODE: Int = 0
    }
}
