/*
 * Invoked as a semantics block, it passes the receiver and its stored properties to m2.b0_2.a.
 */
package app.forecast3

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class SemanticsPropertiesLambda(val properties: m2.y_2) :
    Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        m2.b0_2.a(
            semantics,
            properties
        )
    }
}
