package app.mapping

/**
 * Holds a GenderMapper and a ForecastComparisonMapper, both given at construction.
 */
class UserProfileMapper(
    private val mapperGenderToUserGender: GenderMapper,
    private val mapperCommunicationConsentToUserCommunicationConsent: ForecastComparisonMapper,
)
