package apollo.flow

import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.CancellationException

// Used internally to abort the flow
internal class FlowAbortException(@JvmField val owner: FlowCollector<*>) :
    CancellationException("Flow was aborted, no more elements needed")
