/*
 * Random source backed by the calling thread's ThreadLocalRandom instance.
 */
package app.random2

import app.random.AbstractRandomSource
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

internal class SystemRandom : AbstractRandomSource() {
    /**
     * Fetches current() on every call, so each thread gets its own generator.
     */
    override fun impl(): Random {
        return ThreadLocalRandom.current()
    }
}
