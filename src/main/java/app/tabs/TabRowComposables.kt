/*
 * Stores one composable that draws TabIndicator's divider at its default 1.dp thickness and faded
 * colour.
 */
package app.tabs

import androidx.compose.runtime.Composable

object TabRowComposables {

    val contentLambda: @Composable () -> Unit = TabRowComposablesContent.instance

    object TabRowComposablesContent {

        val instance: @Composable () -> Unit = {

            TabIndicator.drawIndicator()

        }

    }

}
