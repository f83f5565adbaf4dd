package no.tv2.android.lib.data.sumo.metadata

/**
 * The metadata API (Retrofit, on RequestConfiguration.tv2ApiUrl). Its calls come with the player's
 * metadata job; the play-request library only builds it.
 */
interface Tv2Api
