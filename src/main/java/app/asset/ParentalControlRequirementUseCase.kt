/*
 * Asks the user service, on the IO dispatcher, whether an asset needs a parental PIN. It returns
 * either a PIN-required error carrying the age limit or NullParameter, and a failed request counts
 * as not required.
 */
package app.asset

import app.coroutines.AppCoroutineDispatchers
import kotlinx.coroutines.withContext
import no.tv2.android.lib.data.sumo.user.UserService
import no.tv2.android.lib.media.asset.resolver.sumo.result.ProcessErrorParentalPinRequired
import playback.NullParameter
import kotlinx.coroutines.rx3.await

class ParentalControlRequirementUseCase(
    private val userService: UserService,
    private val dispatchers: AppCoroutineDispatchers,
) {
    suspend fun needsParentalControl(assetId: Long): Any = withContext(dispatchers.ioDispatcher) {
        try {
            val result = userService.getParentalControl(assetId).await()
            if (!result.isOk) ProcessErrorParentalPinRequired(result.ageLimit)
            else NullParameter
        } catch (t: Throwable) {
            // Errors are swallowed, so a failed lookup gives the same result as an approved one.
            NullParameter
        }
    }
}

/** The name the parental-control processor gives this use case. */
typealias ParentalControlRepository = ParentalControlRequirementUseCase
