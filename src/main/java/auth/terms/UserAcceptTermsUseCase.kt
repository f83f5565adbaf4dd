/*
 * Runs the terms calls on the IO dispatcher. getTerms returns the service response as is and lets
 * its exceptions propagate. acceptTerms sends the acceptance through retryOnNetwork and captures
 * the outcome in a Result. Only on success does it then update the user through authApi. On
 * failure it logs the error and returns the failed Result.
 */
package auth.terms

import app.analytics3.UserService2 as AuthApi
import app.coroutines.AppCoroutineDispatchers
import logging.AppLogger
import app.user.state.TermsType
import kotlinx.coroutines.withContext
import no.tv2.android.lib.commontoolkit.extensions.retryOnNetwork
import no.tv2.android.lib.data.sumo.user.UserService
import no.tv2.android.lib.data.sumo.user.model.TermsResponse

class UserAcceptTermsUseCase(
    private val authApi: AuthApi,
    private val userService: UserService,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
) {
    suspend fun getTerms(termsType: TermsType): TermsResponse =
        withContext(appCoroutineDispatchers.ioDispatcher) {
            userService.getTerms(termsType.toApi())
        }

    suspend fun acceptTerms(
        termsType: TermsType,
    ): Result<Unit> {
        // A CancellationException is also captured here rather than rethrown; the caller's
        // getOrThrow rethrows it.
        val result =  runCatching {
            withContext(appCoroutineDispatchers.ioDispatcher) {
                // Only the termsAccepted call is retried; the user update below is not.
                retryOnNetwork(
                    maxRetries = 2,
                    delayMillis = 100L,
                    maxDelayMillis = 1000L,
                    factor = 2.0,
                ) {
                    userService.termsAccepted(termsType.toApi())
                }
            }
        }
        // Not wrapped in the Result above: a failing update is thrown to the caller
        if (result.isSuccess) {
            // Runs on the caller's dispatcher, not the IO dispatcher.
            authApi.updateUser(termsType)
        }
        result.onFailure {
            // Sets the tag before logging the failure.
            AppLogger.tag("UserAcceptTermsUseCase")
            AppLogger.e(it)
        }
        // A logged failure is still returned, so callers see it.
        return result
    }

}
