/*
 * Request state that wraps a request, typed by its operation data D, in the active state.
 */
package app.result

import app.store.Operation
import app.store.Request

class ActiveRequest<D : Operation.Data>(
    val request: Request<D>
) : RequestState
