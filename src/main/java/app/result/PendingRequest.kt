/*
 * Request state that wraps a request, typed by its operation data D, in the pending state.
 */
package app.result

import app.store.Operation
import app.store.Request

class PendingRequest<D : Operation.Data>(
    val request: Request<D>
) : RequestState
