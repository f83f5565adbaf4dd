package options

/**
 * PlayerSetup's name for the data source setting.
 */
typealias Options = datasource.DataSourceType
