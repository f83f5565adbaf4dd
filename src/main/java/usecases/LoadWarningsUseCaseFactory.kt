package usecases

import app.build.BuildConfig
import app.config4.ConfigRepository
import app.factory2.Logger2
import app.frontpage.FrontPageUseCase
import app.location2.NameDao
import app.settings.SettingsStore
import javax.inject.Provider

/** Factory for the front page's settings use case (chart settings, survey poster); a new one on each get(). */
class LoadWarningsUseCaseFactory(
    private val buildConfig: Provider<BuildConfig>,
    private val remoteConfig: Provider<ConfigRepository>,
    private val preferences: Provider<SettingsStore>,
    private val surveyDao: Provider<NameDao>,
    private val log: Provider<Logger2>
) : Provider<FrontPageUseCase> {
    override fun get() = FrontPageUseCase(buildConfig.get(), remoteConfig.get(), preferences.get(), surveyDao.get(), log.get())
}
