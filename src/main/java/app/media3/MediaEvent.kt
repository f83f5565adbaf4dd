/*
 * A closed set of event values that also count as DataResult. Cases with no payload are singleton
 * objects, so they compare by identity, and a when over MediaEvent can be exhaustive without an
 * else branch.
 */
package app.media3

import android.net.Uri

import dk.tallazo.android.stormgeo.data.model.WeatherAsset

import app.feedback.UserProfileData

import ui.viewmodel.DataResult

import app.model.JalleNia
import app.model.UserImage
import app.model.Winner

sealed class MediaEvent : DataResult {
    object Dismiss : MediaEvent()
    object Back : MediaEvent()
    object Retry : MediaEvent()
    object Refresh : MediaEvent()
    data class LoginEvent(val userProfileData: UserProfileData) : MediaEvent()
    object Logout : MediaEvent()
    /**
     * assets and lastWinners default to null, but userContribution defaults to an empty list, so
     * for the first two a consumer must tell "absent" apart from "empty".
     */
    data class MediaData(
        val assets: List<WeatherAsset> ?= null,
        val jalleNia: JalleNia? = null,
        val userContribution: List<UserImage> = emptyList(),
        val lastWinners: List<Winner>?=null
    ) : MediaEvent()

    data class PhotoPicked(val imageUri: Uri, val fileExtension: String, val showSizeWarning: Boolean) : MediaEvent()

    /**
     * Carries the same three fields, with the same defaults, as MediaData, without assets.
     */
    data class JalleNiaResult(val jalleNia: JalleNia?=null, val userContribution: List<UserImage> = emptyList(), val lastWinners: List<Winner>?=null) : MediaEvent()
}
