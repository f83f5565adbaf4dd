package player

import options.Options

/**
 * Gives the key and options this setup exposes.
 */
interface PlayerSetup {
    fun getKey(): String

    fun getOptions(): Options
}
