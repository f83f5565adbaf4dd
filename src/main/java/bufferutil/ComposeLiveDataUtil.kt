/*
 * Provides hex digit helpers and a Compose bridge that turns LiveData into State. observeAsState
 * remembers a State seeded with the initial value, then registers an observer bound to the current
 * lifecycle owner that copies each emitted value into it; the observer is removed when the effect
 * leaves composition or when data or lifecycleOwner changes.
 */
package bufferutil

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import fd.k9_2
import app.util2.q0_2
import app.util2.s0_2

object ComposeLiveDataUtil : q0_2 {

    @JvmField
    val HEX_DIGITS =
            charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

    /**
     * Accepts both letter cases, so 'B' and 'b' both give 11 ('b' - 'a' + 10); any other character
     * throws IllegalArgumentException.
     */
    @JvmStatic
    fun hexToInt(c: Char) = when (c) {
        in '0'..'9' -> c - '0'
        in 'a'..'f' -> c - 'a' + 10
        in 'A'..'F' -> c - 'A' + 10
        else -> throw IllegalArgumentException("Unexpected hex digit: $c")
    }

    @JvmStatic
    @Composable
    fun <T> observeAsState(
            data: LiveData<T>,
            initial: T,
        ): State<T> {
            val lifecycleOwner = LocalLifecycleOwner.current
            val state = remember { mutableStateOf(initial) }

            // Observe the LiveData and update state
            DisposableEffect(data, lifecycleOwner) {
                val observer = Observer<T> { state.value = it }
                data.observe(lifecycleOwner, observer)
                onDispose { data.removeObserver(observer) }
            }

            return state
        }

    override fun zza(): Any? {
        s0_2.c
        return k9_2.c.zza_2().E()
    }
}
