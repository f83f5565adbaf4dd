/*
 * Declares what a welcome screen's view model must expose: observable welcome text, loading and
 * email-error state, navigation targets, and display data such as the background image and text
 * variant. Subclasses supply the LiveData streams, and onEmailChanged and onEvent are the inputs
 * they react to.
 */
package welcome

import androidx.lifecycle.LiveData
import app.analytics3.SessionViewModel
import app.background.ImageSource
import app.login.model.LoginMetadata

abstract class WelcomeViewModel : SessionViewModel() {
    abstract val welcomeText: LiveData<String>
    abstract val interactionState: LiveData<InteractionState>
    abstract val events: LiveData<WelcomeNavigation>
    abstract val dataState: LiveData<DataState>
    abstract fun onEmailChanged(email: String)
    abstract fun onEvent(loginMetadata: LoginMetadata?)

    sealed class WelcomeNavigation {
        // OpenLogin, OpenRegister and OpenWebsite each carry one nullable value, while Dismiss
        // carries none.
        class OpenLogin(val email: String?) : WelcomeNavigation()
        class OpenRegister(val source: String?) : WelcomeNavigation()
        class OpenWebsite(val url: String?) : WelcomeNavigation()
        object Dismiss : WelcomeNavigation()
    }

    data class WelcomeReason(
        val value: String? = null
    ) {
        /** DataState.welcomeTextVariant: which welcome text shows (app.motion.IntHashing's 1 to 4). */
        companion object {
            const val EMPTY = 1
            const val SERIES = 2
            const val RADIO = 3
            const val ASSET = 4
        }
    }

    data class DataState(
        val welcomeTextVariant: Int,
        val reason: WelcomeReason,
        val backgroundImageSource: ImageSource,
        val bottomTextLabel: String?,
    )

    /**
     * Both fields have defaults, so InteractionState() means not loading and no email error.
     */
    data class InteractionState(
        val loading: Boolean = false,
        val emailError: String? = null,
    )

}
