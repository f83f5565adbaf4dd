/*
 * Lets a library config supply the log level ApiModule applies when it installs.
 */
package app.di3

import logging.LogLevel

interface ConfigProvider {
    val logLevel: LogLevel
}
