/*
 * Names each configuration entry and ties it to the string key used both by the remote store
 * lookups and by ConfigDefaults. Code reads entries by that string, so changing a value string
 * changes which stored entry is read. Each value must stay unique, or ConfigDefaults' mapKeys
 * would merge two entries into one.
 */
package app.config4

enum class ConfigKey(val value: String) {
    SERVER_URL_PROD("server_url_prod"),
    SERVER_URL_QA("server_url_qa"),
    FEEDBACK_EMAIL("feedback_email"),
    /**
     * isVersionOutdated reads this entry with line-break replacement turned off.
     */
    MINIMUM_VERSION_REQUIRED("minimum_version_required"),
    PRIVACY_POLICY_URL("privacy_policy_url"),
    DEFAULT_LOCATION_COORDINATES("default_location_coordinates"),
    /**
     * The stored key omits "chart": it is precipitation_max_value, not the entry name in lower
     * case.
     */
    PRECIPITATION_CHART_MAX_VALUE("precipitation_max_value"),
    FORECAST_CACHE_EXPIRE_TIME("forecast_cache_expire_time"),
    OUTDATED_DATA_EXPIRE_TIME("outdated_data_expire_time"),

    DEFAULT_NOTIFICATION_TIME("default_notification_time"),
    DEFAULT_NOTIFICATION_TIME_FOR_TOMORROW("default_notification_time_for_tomorrow"),
    HIDE_NOTIFICATION_SETTINGS("hide_notification_settings"),
    SELECT_AFTER_SCROLL_END("select_after_scroll_end"),
    VERTICAL_TABLE_TEST_PARTICIPATION_ENABLED("vertical_table_test_participation_enabled"),
    FORCE_VERTICAL_TABLE_TEST_FEEDBACK("force_vertical_table_test_feedback"),
    GLOBAL_WEATHER_PLAY_CATEGORY_ID("global_weather_play_category_id"),
    USE_WEATHER_VIDEO_THUMBNAIL_FROM_PLAY("use_weather_video_thumbnail_from_play"),
    PHOTO_COMPETITION_TERMS_AND_CONDITIONS_URL("photo_competition_terms_and_conditions_url"),
    PHOTO_COMPETITION_WINNER_ANNOUNCE_TIME("photo_competition_winner_announce_time"),
    PHOTO_COMPETITION_SUBMISSION_API_URL_QA("photo_competition_submission_api_url_qa"),
    PHOTO_COMPETITION_SUBMISSION_API_URL_PROD("photo_competition_submission_api_url_prod"),
    SHOW_USER_SURVEY_BANNER("show_user_survey_banner"),
    USER_SURVEY_URL("user_survey_url"),
    /**
     * The semicolon closes the entry list, so new entries go above it.
     */
    ;
}
