/*
 * Gives a new Int state holder starting at 0 on each invocation.
 */
package dk.tallazo.android.stormgeo.feature.frontpage

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object ZeroDayProvider : Function0<MutableState<Int>> {
    override fun invoke(): MutableState<Int> = mutableStateOf(0)
}
