/*
 * Describes a player configuration as a string key paired with options.
 */
package player

import options.Options

interface PlayerSetup {
    val key: String

    val options: Options
}
