package logging

import okhttp3.logging.HttpLoggingInterceptor.Level as a_3

enum class LogLevel {
    NONE,
    BASIC,
    HEADERS,
    FULL;

    /**
     * Function used to get the matching HTTP logging interceptor level from our custom logging enum level
     */
    internal fun toHttpLoggingInterceptorLevel(): a_3 =
        when (this) {
            LogLevel.NONE -> a_3.NONE
            LogLevel.BASIC -> a_3.BASIC
            LogLevel.HEADERS -> a_3.HEADERS
            // FULL has no same-named level, so it maps to BODY.
            LogLevel.FULL -> a_3.BODY
        }
}
