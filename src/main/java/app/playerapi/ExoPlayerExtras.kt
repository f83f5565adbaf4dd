/*
 * Bundles the player's setup options with defaults; the user-agent application name doubles as the
 * dependency key, and the data-source type is exposed as the setup options.
 */
package app.playerapi

import app.library.DependencyExtra
import datasource.DataSourceType
import kotlinx.coroutines.CoroutineExceptionHandler
import player.PlayerSetup

data class ExoPlayerExtras(
    val userAgentApplicationName: String = "ExampleAndroidPlayer",
    val libraryConfig: Set<Any> = emptySet(),
    val playerScopeExceptionHandler: CoroutineExceptionHandler = PlayerScopeExceptionHandler(
        CoroutineExceptionHandler.Key
    ),
    val dataSourceType: DataSourceType = DataSourceType()
) : DependencyExtra, PlayerSetup {

    override val key: String
        get() = userAgentApplicationName

    override val options: DataSourceType
        get() = dataSourceType
}
