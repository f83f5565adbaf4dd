/*
 * Exposes one composable that emits nothing, stored once and shared through contentLambda.
 */
package app.tabs

import androidx.compose.runtime.Composable

object ComposableLambdas {

    val contentLambda: @Composable () -> Unit = ComposableLambdaContent.instance

    object ComposableLambdaContent {

        val instance: @Composable () -> Unit = {

        }

    }

}
