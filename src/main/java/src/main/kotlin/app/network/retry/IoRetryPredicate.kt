package app.network.retry

import com.apollographql.apollo3.exception.ApolloHttpException
import com.apollographql.apollo3.exception.ApolloNetworkException
import java.io.IOException

/**
 * Decides whether a failure is retried; among HTTP errors only status 429 is retried, and every
 * verdict is printed.
 */
class IoRetryPredicate {

    suspend operator fun invoke(throwable: Throwable): Boolean =
        when (throwable) {
            // Retry on Network issues
            is ApolloNetworkException -> true
            // Retry on Too Many Requests
            is ApolloHttpException -> throwable.statusCode == 429
            // Retry on IO Exceptions
            is IOException -> true
            // Don't retry anything else
            else -> false
        }.also { value -> println("Retry value is: $value, for $throwable") }
}
