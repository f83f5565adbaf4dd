/*
 * Holds one immutable state snapshot that extends ViewStateBase and overrides its isLoading and
 * error. As a data class it is updated through copy with named fields, so each change yields a new
 * instance. The three pickedImage fields take the same values that PhotoPicked carries. The
 * nullable jalleNia and lastWinners fields match those of MediaData.
 */
package app.media3

import android.net.Uri

import core.providers.ResolvedError

import dk.tallazo.android.stormgeo.data.model.WeatherAsset

import app.feedback.UserProfileData

import ui.viewmodel.ViewStateBase

import app.model.JalleNia
import app.model.UserImage
import app.model.Winner

import java.time.OffsetTime

/**
 * Every field has a default, so MediaViewState() is a valid start: not loading, no error, nothing
 * picked, terms not accepted. Lists start empty, but lastWinners and jalleNia start null.
 */
data class MediaViewState(override val isLoading:Boolean=false,
                          override val error: ResolvedError?=null,
                          val weatherAssets: List<WeatherAsset> = emptyList(),
                          val userProfileData: UserProfileData? = null,

                          val jalleNia: JalleNia? = null,
                          val lastWinners:List<Winner>?=null,

                          val pickedImageUrl: Uri? = null,
                          val pickedImageExt: String = "",
                          val pickedImageShowSizeWarning: Boolean = false,

                          val jalleNiaTermsAndConditionsUrl:String="",
                          val jalleNiaTermsAndConditionsAccepted:Boolean = false,
                          val jalleNiaWinnerAnnounceTime: OffsetTime? = null,
                          val userImages: List<UserImage> = emptyList(),
                          val destinationAfterLogIn: MediaAction? = null
                          )
    : ViewStateBase() {

    /**
     * Returns true only when userProfileData is present and its email has at least one
     * non-whitespace character. With a null profile, the safe call makes email null, isNullOrBlank
     * returns true, and the result is false.
     */
    fun hasUserProfileName(): Boolean {
        return !userProfileData?.email.isNullOrBlank()
    }

}
