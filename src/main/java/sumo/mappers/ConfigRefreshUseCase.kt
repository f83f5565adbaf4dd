package sumo.mappers

import app.config.Config

import app.config.ConfigApi
import app.mapping.ConfigRefreshIntervalMapper

/**
 * Only pairs the config API with its interval mapper and has no behaviour of its own.
 */
class ConfigRefreshUseCase(
    val configControllerApi: ConfigApi,
    val mapperConfigToUserRefreshInterval: ConfigRefreshIntervalMapper
) {
    // UserController's names: the config it watches and the mapping to refresh intervals.
    val repository get() = configControllerApi
    fun toRefreshInterval(config: Config) = mapperConfigToUserRefreshInterval.map(config)
}
