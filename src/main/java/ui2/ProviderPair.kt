/*
 * Switching providers: ProviderPair builds one of five objects from its two providers, chosen by
 * kind, and ProviderTriple builds a UserAuthApi from three. Each get returns a new instance and
 * casts the untyped providers' values, so a provider of the wrong type fails with
 * ClassCastException at get, not at construction.
 */
package ui2

import app.config.ConfigApi
import app.mapping.ForecastComparisonMapper
import app.mapping.GenderMapper
import app.mapping.LoginResultMapper
import app.mapping.UserProfileMapper
import app.mapping.VerifySessionResultMapper
import app.user2.AuthStateRepository
import app.user2.ConfigAndProfileHolder
import app.user2.UserRefreshUseCase
import javax.inject.Provider
import no.tv2.android.lib.data.sumo.user.UserService
import sumo.mappers.LoginUseCase
import sumo.mappers.VerifySessionUseCase

/**
 * SessionModule's two-provider switching factory: 1 the user profile mapper, 2 the config and the
 * session state, 3 the user refresh, 4 the sign-in, 5 the session check.
 */
class ProviderPair(private val first: Provider<*>, private val second: Provider<*>, private val kind: Int) : Provider<Any> {
    /**
     * Kind 5, and any number other than 1 to 4 (0, for example), takes the else branch and builds
     * VerifySessionUseCase.
     */
    override fun get(): Any = when (kind) {
        1 -> UserProfileMapper(first.get() as GenderMapper, second.get() as ForecastComparisonMapper)
        2 -> ConfigAndProfileHolder(first.get() as ConfigApi, second.get() as AuthStateRepository)
        3 -> UserRefreshUseCase(first.get() as UserService, second.get() as UserProfileMapper)
        4 -> LoginUseCase(first.get() as UserService, second.get() as LoginResultMapper)
        else -> VerifySessionUseCase(first.get() as UserService, second.get() as VerifySessionResultMapper)
    }
}

/** SessionModule's three-provider factory: 5 the account's sign-in, registration and password API. */
class ProviderTriple(
    private val first: Provider<*>,
    private val second: Provider<*>,
    private val third: Provider<*>,
    kind: Int,
) : Provider<Any> {
    /**
     * kind is not stored, so every triple builds the same type whatever its number.
     */
    override fun get(): Any = app.user2.UserAuthApi(
        first.get() as UserService, second.get() as app.mapping.LoginResponseMapper,
        third.get() as app.mapping.EditPasswordResponseMapper,
    )
}
