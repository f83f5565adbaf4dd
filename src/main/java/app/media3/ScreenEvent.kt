/*
 * Defines the actions that a media screen sends to its view model: lifecycle steps, loading media
 * and JalleNia data, picking and submitting a photo, the JalleNia terms, login and logout, bottom
 * navigation, and analytics.
 */
package app.media3

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import analytics.ScreenInfo
import dk.tallazo.android.stormgeo.data.model.WeatherAsset
import app.feedback.UserProfileData
import app.model.JalleNia
import app.model.UserImage
import app.model.Winner
import ui.viewmodel.Action

sealed class ScreenEvent : Action {
    object Initialize : ScreenEvent()
    object Refresh : ScreenEvent()
    object Back : ScreenEvent()
    object Start : ScreenEvent()
    data class LoadMediaData(val isTablet: Boolean) : ScreenEvent()
    data class LoadJalleNia(val isTablet: Boolean) : ScreenEvent()
    /**
     * Carries the loaded data. userContribution is never null, while jalleNia and lastWinners may
     * be null.
     */
    data class MediaDataLoadComplete(
        val assets: List<WeatherAsset>,
        val jalleNia: JalleNia?,
        val userContribution: List<UserImage>,
        val lastWinners: List<Winner>?,
    ) : ScreenEvent()

    /**
     * fileSize is nullable, so the picked photo's size may be unknown.
     */
    data class PhotoPicked(val imageUri: Uri, val fileExtension: String, val fileSize: Long?) : ScreenEvent()
    data class SubmitToJalleNia(val title: String, val place: String, val description: String,
                                   val imageUrl: Uri,
                                   val imageExt: String) : ScreenEvent()

    data class OpenJalleNiaTermsAndConditions(val context: Context? = null) : ScreenEvent()

    /**
     * destinationToNavigateAfterLogIn names the MediaAction to open once login succeeds, and null
     * means none.
     */
    data class RequestLogin(val activity: FragmentActivity? = null,
                       val destinationToNavigateAfterLogIn: MediaAction? = null) : ScreenEvent()

    /**
     * Because enable defaults to false, EnableBottomNavigation() with no argument disables it.
     */
    data class EnableBottomNavigation(val enable: Boolean = false) : ScreenEvent()
    data class LoginEvent(val userProfileData: UserProfileData) : ScreenEvent()
    data class RequestLogout(val activity: Activity? = null) : ScreenEvent()
    data class TrackAnalyticsScreen(val screen: ScreenInfo) : ScreenEvent()
}
