package app.mappers

import app.mapping.ConfigRefreshIntervalMapper
import app.mapping.EditPasswordResponseMapper
import app.mapping.ForecastComparisonMapper
import app.mapping.GenderMapper
import app.mapping.LoginResultMapper
import app.mapping.VerifySessionResultMapper
import javax.inject.Provider

/*
 * The mappers of SessionModule's graph, each a shared factory (InstanceHolder.INSTANCE) that builds
 * a new mapper on get(), as Dagger writes factories of classes without dependencies.
 */

class ConfigMapperFactory : Provider<ConfigRefreshIntervalMapper> {
    override fun get() = ConfigRefreshIntervalMapper()
    object InstanceHolder { @JvmField val INSTANCE = ConfigMapperFactory() }
}

/** The profile mapper comes with the profile screens (app/mapping/AvatarMapper, out): none yet. */
class ProfileMapperFactory : Provider<Unit> {
    override fun get() = Unit
    object InstanceHolder { @JvmField val INSTANCE = ProfileMapperFactory() }
}

class SessionMapperFactory : Provider<VerifySessionResultMapper> {
    override fun get() = VerifySessionResultMapper()
    object InstanceHolder { @JvmField val INSTANCE = SessionMapperFactory() }
}

class UserDataMapperFactory : Provider<LoginResultMapper> {
    override fun get() = LoginResultMapper()
    object InstanceHolder { @JvmField val INSTANCE = UserDataMapperFactory() }
}

class UserDetailsMapperFactory : Provider<ForecastComparisonMapper> {
    override fun get() = ForecastComparisonMapper()
    object InstanceHolder { @JvmField val INSTANCE = UserDetailsMapperFactory() }
}

class UserFieldMapperFactory : Provider<EditPasswordResponseMapper> {
    override fun get() = EditPasswordResponseMapper()
    object InstanceHolder { @JvmField val INSTANCE = UserFieldMapperFactory() }
}

class UserMapperFactory : Provider<GenderMapper> {
    override fun get() = GenderMapper()
    object InstanceHolder { @JvmField val INSTANCE = UserMapperFactory() }
}
