/*
 * Implements ExecutorProvider and SplitExtractor. It hands out a new single-thread executor on
 * each call and passes zip extraction and provider installation on to b2.f_2. It also has an
 * overridable default edge for an EdgePath. The companion holds a nullable shared instance and
 * rememberSaveable. That function keeps a value across calls through the composer and restores it
 * from a registry under a base-36 key. When a registry exists, it builds an entry from the
 * registry, the key, the saver state and the value.
 */
package app.module

import af.ExecutorProvider
import af.SplitExtractor
import java.util.Objects
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import ve.d2_2

open class AppModule() : ExecutorProvider, SplitExtractor {

    /**
     * Subclasses may override this; the default only calls lineTo with length as x and 0 as y.
     */
    open fun appendEdge(length: Float, center: Float, interpolation: Float, path: EdgePath) {
        path.lineTo(length, 0f)
    }

    override fun extractZip(
        parentLoader: ClassLoader,
        zipFile: java.io.File,
        dest: java.io.File,
        flatten: Boolean
    ) : Boolean {
        // Passes the arguments through unchanged and adds the fixed "zip" label, returning
        // whatever b2.f_2.f returns.
        return b2.f_2.f(parentLoader, zipFile, dest, flatten, "zip")
    }

    override fun installProviders(
        parentLoader: ClassLoader,
        providerNames: Set<String>
    ) {
        // A new x2.f_2 is created on every call and passed along with the loader and names.
        b2.f_2.b(parentLoader, providerNames, x2.f_2())
    }

    override fun provideExecutor(): ExecutorService {
        // Each call builds a separate executor whose threads come from d2_2.a, so the caller owns
        // it and must shut it down.
        val service = Executors.newSingleThreadExecutor(d2_2.a)
        // A null executor would raise NullPointerException with this message instead of being
        // returned.
        Objects.requireNonNull(service, "Cannot return null from a non-@Nullable @Provides method")
        return service
    }

    companion object {
        /**
         * Shared, mutable and null until something assigns it; JvmField exposes it to Java as a
         * plain static field.
         */
        @JvmField
        var instance: AppModule? = null

        /**
         * Remembers a value that is restored from the saved-state registry,
         * keyed by the current composite key hash.
         */
        @JvmStatic
        fun rememberSaveable(
            inputs: Array<Any?>,
            saver: v0.l_2<*, *>?,
            key: String?,
            init: () -> Any?,
            composer: m0.g_2,
            defaults: Int
        ): Any? {
            var stateSaver = saver
            composer.e(1059366159)
            // Bit 2 marks the saver as omitted, so the default saver is used
            if ((defaults and 2) != 0) {
                stateSaver = v0.m_2.a_5
            }
            composer.e(1059366416)
            // The key is composer.I() written in base 36, for example 1000 becomes "rs" and -1
            // becomes "-1".
            val finalKey = composer.I().toString(36)
            composer.L()
            val typedSaver = stateSaver as v0.l_2<Any?, Any>
            val registry: v0.i_2? = composer.C(v0.k_2.a_5)
            val keys = inputs.copyOf()
            composer.e(-3685570)
            var invalid = false
            for (input in keys) {
                // Uses or rather than || so composer.O sees every input, even after one has
                // already set invalid.
                invalid = invalid or composer.O(input)
            }
            var value = composer.f()
            // The value is rebuilt only when an input was flagged or composer.f() gives the
            // sentinel; otherwise the earlier value from composer.f() is returned.
            if (invalid || value === m0.g_2.a_2.b) {
                // With no registry, nothing is restored and the value falls through to init.
                val restored = registry?.c(finalKey)
                value = if (restored != null) {
                    (typedSaver as v0.`m_2$c`).`val$b`.invoke(restored)
                } else {
                    null
                }
                // A null restore and a null from the registry both lead to init(), whose result
                // may itself be null.
                if (value == null) {
                    value = init()
                }
                composer.H(value)
            }
            composer.L()
            composer.e(-3687241)
            var state = composer.f()
            val empty = m0.g_2.a_2.b
            // The saver state is created once, on the sentinel, and is then reused.
            if (state === empty) {
                state = df.a0_2.s(typedSaver, null, 2, null)
                composer.H(state)
            }
            composer.L()
            val saverState = state as m0.t0_2<Any?>
            // The saver is reassigned on every call, so the state always holds the latest one
            // passed in.
            saverState.value = typedSaver
            // Without a registry, no entry is built, and the value is returned as computed above.
            if (registry != null) {
                val entry = v0.d_2(registry, finalKey, saverState, value)
                composer.e(592134824)
                composer.e(-3686095)
                // Again uses non-short-circuit or, so the registry, the key and the value are each
                // passed to composer.O.
                val changed = composer.O(registry) or composer.O(finalKey) or composer.O(value)
                val effect = composer.f()
                // A new wrapped entry is passed to composer.H only when something changed or no
                // earlier result exists.
                if (changed || effect === empty) {
                    composer.H(m0.b0_2(entry))
                }
                composer.L()
                composer.L()
            }
            composer.L()
            return value
        }
    }
}
