/*
 * Turns each login state from the session flow into view-model updates: a LoggedIn state posts its
 * user message to errorMessage, and a Logged profile state that carries profile data is mapped to
 * selection items published to profilesState.
 */
package app.profiles

import app.profiles.model.ProfileSelection
import kotlinx.coroutines.flow.FlowCollector
import profile.state.LoginState
import profile.state.ProfileState

internal class ProfilesLoadCollector(private val viewModel: ProfilesViewModel) : FlowCollector<LoginState> {

    override suspend fun emit(value: LoginState) {
        if (value is LoginState.LoggedIn) {
            viewModel.errorMessage.l(value.userInfo.message)
        }
        val profileState = value.getState()
        if (profileState is ProfileState.Logged) {
            val profileEntities = profileState.profileData
            if (profileEntities != null) {
                // An item is marked active when its id equals the active profile's id and visible
                // when it is not hidden; with no avatar its icon id falls back to fallbackIcon.
                val items = profileEntities.profiles.map {

                    ProfileSelection.Profile(
                        it.id,
                        it.name,
                        it.avatar?.iconId ?: it.fallbackIcon,
                        it.avatar?.iconUrl,
                        profileEntities.activeProfile()?.id == it.id,
                        it.isProtected,
                        !it.isHidden
                    )
                }
                // Order is appended only when there is at least one profile and room for another:
                // with maxCount 5, three profiles give four items, five profiles give five, and no
                // profiles give an empty list.
                viewModel.profilesState.l(
                    if (items.isNotEmpty() && items.size < profileEntities.settings.maxCount) items + ProfileSelection.Order else items
                )
            }
        }
    }
}
