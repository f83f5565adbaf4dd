package datasource

import playerconfig.HttpStackType

/**
 * The player's data source setting; value is the HTTP stack (the player's own by default).
 */
class DataSourceType(@JvmField val value: HttpStackType = HttpStackType.DEFAULT)
