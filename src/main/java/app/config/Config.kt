/*
 * Configuration data; only the purchase URL can be reassigned, every other field is fixed.
 */
package app.config

data class Config(
        var urlSumoPurchase: String,
        val userInfoBackgroundRefreshThreshold: Long,
        val userInfoForegroundRefreshInterval: Long,
        val device: DeviceInfo
)
