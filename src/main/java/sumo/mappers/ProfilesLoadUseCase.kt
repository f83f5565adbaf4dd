/*
 * Produces a ProfileState source that starts from the profiles service's profile request. Session
 * updates from the session manager, run through ColorConverter and the SESSION_MAPPER key, are the
 * second input.
 */
package sumo.mappers

import androidx.fragment.app.y_2
import app.dispatch.CallbackDispatcher
import app.mapping.AvatarMapper
import app.storage.DispatchFunction
import app.storage.StorageKeys
import reactive2.m_2
import no.tv2.android.lib.data.sumo.profiles.ProfilesService
import profile.state.ProfileState
import cache.ProfilesCache
import session.SessionManager
import time.Clock

class ProfilesLoadUseCase(
    val profilesService: ProfilesService,
    val mapperProfileListToProfilesData: AvatarMapper,
    val profilesStore: ProfilesCache,
    val sessionManager: SessionManager,
    val clock: Clock
) {
    /**
     * CallbackDispatcher and y_2 both receive this use case, which gives them access to its
     * mapper, cache and clock fields; this method never reads those fields itself.
     */
    fun loadProfiles(): m_2<ProfileState> {
        return profilesService.getProfiles()
            .g(CallbackDispatcher(this, 23))
            .o(sessionManager.sessionUpdates().c(ColorConverter.INSTANCE).e(StorageKeys.SESSION_MAPPER).d(), AuthViewModel.INSTANCE)
            .g(y_2(this, 23))
            .i(DispatchFunction.BUNDLE_SINK)
    }
}
