/*
 * Bundle keys for video analytics parameters. The getter of param is renamed to paramName on the
 * JVM so it does not clash with the getParam override required by ParamInfo.
 */
package prinenix

import analytics.ParamInfo

enum class PlayerParam(@get:JvmName("paramName") val param: String) : ParamInfo {
    ASSET_ID("assetId"),
    ASSENT_NAME("assetName"),
    LABEL("label"),
    LANGUAGE("language"),
    PERCENTAGE_COMPLETE("percentageComplete"),
    DESCRIPTION("description"),
    OFFLINE_VIDEO("offlineVideo"),
    PRELOADED_VIDEO("preloadedVideo"),
    CATEGORY("category"),
    CATEGORY_ID("category_id"),
    DURATION("duration"),
    PLAYING_TIME("playingTime")
    ;

    override fun getParam(): String = param
}
