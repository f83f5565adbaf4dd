package app.lanvetec

/** One feedback entry as the registerFeedback function takes it: every field as text. */
data class FeedbackParams(
    val reviewText: String,
    val ratingValue: String,
    val osVersion: String,
    val appVersionName: String,
    val appVersionCode: String,
    val deviceModel: String,
)
