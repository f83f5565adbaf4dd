/*
 * Reacts to the session-state flow that startSessionWatcher collects. A LoggedIn state stores the
 * user info as the view model's navigator, logs it and sends a LoginEvent built from that user and
 * the active profile. Pending clears the navigator and sends Initialize, and any other state is
 * only logged.
 */
package app.media

import app.feedback.UserProfileData
import app.media3.ScreenEvent
import kotlinx.coroutines.flow.FlowCollector
import profile.state.LoginState
import profile.state.ProfileState

internal class SessionStateCollector(
        private val viewModel: MediaViewModel
) : FlowCollector<LoginState> {
    override suspend fun emit(value: LoginState) {
        viewModel.logger.log("Received session state: ${value.state}")

        // show appropriate views based on event
        if (value is LoginState.LoggedIn) {
            viewModel.apply {

                navigator = value.userInfo

                // The profile is read only when the inner state is ProfileState.Logged; otherwise
                // its id becomes an empty string and its name is logged as null.
                val profile = (value.state as? ProfileState.Logged
                    )?.profileData?.activeProfile
                val userLogInfo = """
                            |User Info:
                            |Name: ${value.userInfo.getFullName()}, id: ${value.userInfo.id},
                            |profile: ${profile?.name}
                            |""".trimMargin()
                logger.log("Session state is LoggedIn: $userLogInfo")

                sendAction(
                    ScreenEvent.LoginEvent(
                        UserProfileData(
                            name = value.userInfo.getFullName(),
                            email = value.userInfo.email,
                            id = profile?.id.orEmpty(),
                            profileColor = 0
                        )
                    )
                )
            }

        } else if (value == LoginState.Pending) {
            viewModel.apply {
                navigator = null
                sendAction(ScreenEvent.Initialize)
            }
        }
    }
}
