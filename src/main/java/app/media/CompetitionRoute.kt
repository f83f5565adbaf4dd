/*
 * Defines the navigation destinations for the media and photo competition screens, each pairing a
 * route pattern with the analytics screen it reports. Code that navigates can read clearsBackStack
 * and singleTop to decide how to push a destination.
 */
package app.media

import analytics.ScreenInfo
import app.analytics2.Analytics

sealed class CompetitionRoute(
    val route: String,
    val screen: ScreenInfo,
    val clearsBackStack: Boolean = true,
    val singleTop: Boolean = true,
) {
    object MediaRootRoute : CompetitionRoute("media_root", Analytics.ScreenName.MEDIA)

    /**
     * The route carries six query placeholders in braces, which are filled per photo when
     * navigating here.
     */
    object PhotoDetailsRoute : CompetitionRoute(
        route = "photo_details?url={url}&author={author}&location={location}&date={date}&orientation={orientation}&title={title}",
        screen = Analytics.ScreenName.MEDIA_COMPETITION_WINNERS_DETAILS
    )

    object PreviousWinnersRoute : CompetitionRoute(
        route = "previous_photo_competition_winners",
        screen = Analytics.ScreenName.MEDIA_COMPETITION_WINNERS_GALLERY
    )

    object ZalleTroRoute : CompetitionRoute(
        route = "photo_submission",
        screen = Analytics.ScreenName.MEDIA_COMPETITION_ENTRY
    )

    /**
     * Opts out of both defaults, so it neither clears the back stack nor is single-top.
     */
    object ZalleTroSummaryRoute : CompetitionRoute(
        route = "photo_submission_summary",
        screen = Analytics.ScreenName.MEDIA_COMPETITION_ENTRY_SUMMARY,
        singleTop = false,
        clearsBackStack = false
    )

    /**
     * Keeps the back stack but stays single-top.
     */
    object UserContributionsRoute : CompetitionRoute(
        route = "user_contributions",
        screen = Analytics.ScreenName.MEDIA_COMPETITION_USER_CONTRIBUTIONS,
        clearsBackStack = false
    )

}
