/*
 * Replaces any User-Agent on each request with the JVM's http.agent property, or an empty value
 * when it is unset, then passes the request on.
 */
package app.network.interceptor

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

class UserAgentInterceptor : Interceptor {
    override fun intercept(interceptorChain: Interceptor.Chain): Response {
        interceptorChain as RealInterceptorChain
        val request: Request = interceptorChain.request().newBuilder().removeHeader("User-Agent")
                .header("User-Agent", System.getProperty("http.agent") ?: "")
                .build()
        return interceptorChain.proceed(request)
    }
}
