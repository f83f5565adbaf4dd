package app.provider

import app.analytics3.UserService2
import app.asset.EpgAirTimeUseCase
import app.asset.ParentalControlRequirementUseCase
import executor.ExecutorReference
import api.NetworkSettings
import app.config.DeviceInfo
import app.playback.license.PlaybackMetaInfo
import app.user.state.ConfigUserProfileState
import app.playback.parameters.PlaybackStartPosition
import app.playback2.PlaybackInfo
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.rx3.awaitFirst
import no.tv2.android.lib.data.sumo.Asset

/*
 * The readers the processors call, in the form they call them, over the members the types have.
 */
fun Asset.getMetadata() = metadata
fun Asset.getShow() = show
fun Asset.getAssetType() = assetType
fun Asset.getEpisodeTitle() = episodeTitle
fun Asset.getEpisodeNumber() = episodeNumber
fun Asset.getDuration() = duration
fun Asset.getChannelId() = channelId
fun Asset.getMobileVerificationRequired() = mobileVerificationRequired
fun Asset.getId() = id
/** A channel is an asset of type "channel". */
fun Asset.isChannel() = assetType.equals("channel", ignoreCase = true)

fun PlaybackInfo.isLive() = live
@get:JvmName("isLiveValue") val PlaybackInfo.isLive get() = live
fun PlaybackInfo.getLiveBroadcastTime() = liveBroadcastTime

val PlaybackStartPosition.ProgressSeconds.duration get() = progressSeconds
val PlaybackStartPosition.ProgressPercent.percentage get() = progressPercent
val PlaybackStartPosition.Time.epochMillis get() = startTime
val PlaybackStartPosition.FromEpgStart.offset get() = epgTime

suspend fun EpgAirTimeUseCase.viewingEpgAirTime(channelId: Long, timeInMillis: Long) = getViewingEpgAirTime(channelId, timeInMillis)

val UserService2.phoneNumberState get() = getPhoneNumberState()
val UserService2.userInfo get() = getUserInfo()
suspend fun <T : Any> awaitResult(result: Single<T>): T = result.await()
suspend fun <T : Any> awaitResult(result: Observable<T>): T = result.awaitFirst()

val DeviceInfo.adsEnabled get() = ads

/** NetworkSettings.isEnabled is the connection state (NetworkStatusWrapper). */
fun NetworkSettings.isConnected() = isEnabled

/** The user state, the second of the config-and-user pair. */
val ConfigUserProfileState.second get() = userProfileState

/** The parental-control processor's form: PARENTAL_PIN_REQUIRED or NullParameter. */
suspend fun ParentalControlRequirementUseCase.parentalControlRequirement(assetId: Long) =
    needsParentalControl(assetId) as ExecutorReference

/** The metadata API's answer, as the ad-slot processor reads it. */
val PlaybackMetaInfo.metadata get() = playerMetadata
