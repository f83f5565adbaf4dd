package ui2

import android.content.Context
import app.build.BuildConfig
import app.config4.ConfigRepository
import app.factory2.Logger2
import app.settings.SharedSettings
import appupdate.AppUpdateRepository
import javax.inject.Provider
import kotlinx.serialization.json.Json

/**
 * The view-model map's entry for NavHostViewModel ([id] 0). [group] holds the context, the config
 * repository and a group of the JSON format, the logger and the build config. Each get builds a
 * new view model with its own settings reader.
 */
class ViewModelProviderEntry(
    private val appUpdate: Provider<*>,
    private val group: ProviderGroup,
    private val id: Int,
) : Provider<Any> {

    override fun get(): Any {
        check(id == 0) { "No view model for id $id" }
        val inner = group.third as ProviderGroup
        val logger = inner.second.get() as Logger2
        val settings = SharedSettings(group.first.get() as Context, (inner.third as Provider<*>).get() as BuildConfig, inner.first.get() as Json)
        return NavHostViewModel(
            logger,
            NavHostUseCase(appUpdate.get() as AppUpdateRepository, group.second.get() as ConfigRepository, settings),
        )
    }
}
