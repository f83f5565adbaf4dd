package app.account

import app.mapping.GenderMapper
import app.mapping.LoginResponseMapper
import app.user.ProfileService
import app.user.ProfilesController
import javax.inject.Provider
import no.tv2.android.lib.data.sumo.profiles.ProfilesService

/** [kind] 4: the mapper of the account service's login response. */
class AccountFactory(private val genderMapper: Provider<*>, kind: Int) : Provider<Any> {
    override fun get(): Any = LoginResponseMapper(genderMapper.get() as GenderMapper)
}

/** The profile controller over the profiles service, on the session's manager. */
class ProfilesControllerFactory(
    private val clock: Provider<*>,
    private val profilesStore: Provider<*>,
    private val profilesService: Provider<*>,
    private val profileData: Provider<*>,
    private val sessionManager: Provider<*>,
) : Provider<ProfileService> {
    override fun get(): ProfileService =
        ProfilesController(profilesService.get() as ProfilesService, sessionManager.get() as session.SessionManager)
}
