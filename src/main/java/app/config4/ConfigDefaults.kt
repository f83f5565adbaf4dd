/*
 * Holds the built-in fallback value for each configuration entry, keyed by the entry's string name
 * so that lookups by ConfigKey.value find them, as RemoteConfigRepository.getString does. Values
 * mix strings, integers, doubles and booleans, so whoever reads the map must cast to the type it
 * expects.
 */
package app.config4

import app.config4.ConfigKey.*

class ConfigDefaults {
    // mapKeys swaps each enum entry for its string value. For example, MINIMUM_VERSION_REQUIRED
    // becomes "minimum_version_required" -> "2.0.0". Only the string-valued entries can go through
    // getString's "as String" fallback cast.
    val values = mapOf(
        MINIMUM_VERSION_REQUIRED to "2.0.0",
        SERVER_URL_PROD to "https://weather-api.example/graphql",
        SERVER_URL_QA to "https://weather-api.stage.example/graphql",
        FEEDBACK_EMAIL to "feedback@mail.example",
        PRIVACY_POLICY_URL to "https://portal.example/tac/",
        DEFAULT_LOCATION_COORDINATES to "{\"latitude\":60.392,\"longitude\":5.3279963}",
        PRECIPITATION_CHART_MAX_VALUE to 2.0,
        FORECAST_CACHE_EXPIRE_TIME to 72,
        OUTDATED_DATA_EXPIRE_TIME to 1,
        DEFAULT_NOTIFICATION_TIME to "07:00",
        DEFAULT_NOTIFICATION_TIME_FOR_TOMORROW to "22:00",
        HIDE_NOTIFICATION_SETTINGS to true,
        SELECT_AFTER_SCROLL_END to true,
        VERTICAL_TABLE_TEST_PARTICIPATION_ENABLED to false,
        FORCE_VERTICAL_TABLE_TEST_FEEDBACK to false,
        GLOBAL_WEATHER_PLAY_CATEGORY_ID to 604029446,
        USE_WEATHER_VIDEO_THUMBNAIL_FROM_PLAY to false,
        PHOTO_COMPETITION_TERMS_AND_CONDITIONS_URL to "https://photos.example/verfoto/reglervilkaar/",
        PHOTO_COMPETITION_WINNER_ANNOUNCE_TIME to "21:20:00+02:00",
        PHOTO_COMPETITION_SUBMISSION_API_URL_QA to "https://weather-uploader.stage.example/",
        PHOTO_COMPETITION_SUBMISSION_API_URL_PROD to "https://weather-uploader.example/",
        SHOW_USER_SURVEY_BANNER to true,
        USER_SURVEY_URL to "https://docs.google.com/forms/d/e/FORM_ID_PLACEHOLDER/viewform",
    ).mapKeys { (configKey, _) ->
        configKey.value
    }
}
