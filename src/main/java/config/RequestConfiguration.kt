package config

/**
 * The request settings of the SDK's network libraries (hosts, allowed URLs, log level). Its
 * members come with the libraries that read them, none of which is in the build yet.
 */
class RequestConfiguration
