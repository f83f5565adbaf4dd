/*
 * Collects flow values into a BaseViewModel's state, applying each value through setState so the
 * mutator sees the current state under the view model's lock.
 */
package ui.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.CancellationException

internal class SafeCollector<S : ViewState, T>(
    private val viewModel: BaseViewModel<S, *, *>,
    private val mutator: (S, T) -> S
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // A CancellationException thrown during the update is caught, so emit returns without
        // rethrowing it.
        try {
            viewModel.setState { oldState ->
                mutator(oldState, value)
            }
        } catch(e: CancellationException) {
            /**
             * ignored
             */
        }
    }
}
