package app.frame

import do_.p0_2
import do_.t1_2

/**
 * Base dispatcher that also supports delayed execution through [p0_2].
 */
abstract class DelayedDispatcher : t1_2(), p0_2
