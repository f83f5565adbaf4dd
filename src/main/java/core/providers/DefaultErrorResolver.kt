/*
 * Sorts any Throwable into a network, cancellation or unknown ResolvedError kind, and logs each
 * error before sorting it.
 */
package core.providers

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLProtocolException
import logging.AppLogger
import utils.ExceptionMatcher

class DefaultErrorResolver() : ErrorResolver {
    override fun resolve(error: Throwable): ResolvedError = run {
        AppLogger.log("resolve, error: $error")
        when {
            // Unknown host, connect failure, socket timeout and both SSL failures count as network
            // errors; the checks run in order and the first match wins.
            ExceptionMatcher.isInstanceOf(UnknownHostException::class.java, error)
            || ExceptionMatcher.isInstanceOf(ConnectException::class.java, error)
            || ExceptionMatcher.isInstanceOf(SocketTimeoutException::class.java, error)
            || ExceptionMatcher.isInstanceOf(SSLHandshakeException::class.java, error)
            || ExceptionMatcher.isInstanceOf(SSLProtocolException::class.java, error) -> ResolvedError.NetworkError(error)
            // This check runs only after every network check has failed, so an error matching none
            // of the six types becomes UnknownError.
            ExceptionMatcher.isInstanceOf(CancellationException::class.java, error) -> ResolvedError.CancelledError(error)
            else -> ResolvedError.UnknownError(error)
        }
    }
}
