/*
 * Pairs a products-service solution with its upgrade link, which
 * SeldenixRepository.getMultistreamState runs inside rxSingle before mapping the pair to a state.
 */
package app.multistream.presentation

import app.multistream.MultistreamMetadata
import no.tv2.android.lib.data.sumo.products.dto.SolutionResult

class MultistreamStateContinuation(
    val repository: SeldenixRepository,
    val dataSource: MultistreamMetadata,
    val solutionResult: SolutionResult,
) {
    /**
     * Either id may be null, and formatLink receives it as is.
     */
    suspend operator fun invoke(): Pair<SolutionResult, String> {
        return Pair(
            solutionResult,
            repository.seldenixUriFormatter.formatLink(
                dataSource.assetId,
                solutionResult.addOn?.id,
                solutionResult.newProduct?.id
            )
        )
    }
}
