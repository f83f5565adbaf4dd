/*
 * Exposes one stored composable that takes an r4_2 value and passes it unchanged to
 * ScaffoldContent as data.
 */
package app.tabs

import androidx.compose.runtime.Composable
import h0.r4_2

object DataComposables {

    val contentLambda: @Composable (r4_2) -> Unit = DataComposablesContent.instance

    object DataComposablesContent {

        val instance: @Composable (r4_2) -> Unit = { data ->

            ScaffoldContent(
                data = data
            )

        }

    }

}
