package sumo.mappers

import app.config.ConfigApi
import app.mapping.ConfigRefreshIntervalMapper

/**
 * Only pairs the config API with its interval mapper and has no behaviour of its own.
 */
class ConfigRefreshUseCase(
    val configControllerApi: ConfigApi,
    val mapperConfigToUserRefreshInterval: ConfigRefreshIntervalMapper
)
