/*
 * Supplies a new SystemRandom as the platform's default random source.
 */
package app.config3

import app.random.RandomSource
import app.random2.SystemRandom
import platform.BasePlatform

open class ConfigProvider : BasePlatform() {

    override fun defaultRandom(): RandomSource = SystemRandom()
}
