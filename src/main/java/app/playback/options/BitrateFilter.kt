/*
 * Three preset bitrate caps used as player settings.
 */
package app.playback.options

/**
 * Each subclass passes its own field up as bitrate, so Low() gives 1_280_000 and High() gives
 * 20_320_000.
 */
sealed class BitrateFilter(internal open val bitrate: Int) : PlayerSetting {

    data class Low(
        val lowBitrateFilter: Int = 1_280_000
    ) : BitrateFilter(lowBitrateFilter)

    data class Medium(
        val mediumBitrateFilter: Int = 2_560_000
    ) : BitrateFilter(mediumBitrateFilter)

    data class High(
        val highBitrateFilter: Int = 20_320_000
    ) : BitrateFilter(highBitrateFilter)
}
