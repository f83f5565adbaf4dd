package app.session2

import java.util.concurrent.TimeUnit

/**
 * The intervals at which the user is refreshed while in the foreground and in the background.
 */
data class UserRefreshInterval(
        val foregroundInMillis: Long,
        val backgroundInMillis: Long
) {

    /**
     * JvmStatic exposes these to Java callers as static getters.
     */
    companion object {
        /**
         * 1 minute, i.e. 60_000 ms.
         */
        @JvmStatic
        val DEFAULT_FOREGROUND_MILLIS = TimeUnit.MINUTES.toMillis(1)
        /**
         * 60 minutes, i.e. 3_600_000 ms.
         */
        @JvmStatic
        val DEFAULT_BACKGROUND_MILLIS = TimeUnit.MINUTES.toMillis(60)
        @JvmStatic
        val DEFAULT = UserRefreshInterval(DEFAULT_BACKGROUND_MILLIS, DEFAULT_FOREGROUND_MILLIS)
    }
}
