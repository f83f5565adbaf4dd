package no.tv2.android.lib.media.asset.resolver.sumo.result

import app.playback.resolver.AssetSource
import app.playback.resolver.ResultPlaybackFetchError
import app.tasks.FatalTask
import app.tasks.SuspendTask
import errors.PlaybackFetchError
import executor.ObjectExecutorReference
import items.ItemSource
import no.tv2.android.lib.data.sumo.Asset
import no.tv2.android.lib.media.asset.resolver.process.parameters.ProcessErrorResult

/**
 * The play API wants a signed-in user: the caller gets an [AssetSource] to retry after sign-in.
 */
class ProcessErrorAuthRequired(val asset: Asset) : ProcessErrorResult("NOT_AUTHENTICATED") {
    override fun handle(resolver: ItemSource): SuspendTask = AssetSource(resolver, asset)
}

/**
 * The play API answered with an error (or without streams).
 */
class ProcessErrorPlaybackFetchError(
    val fetchError: PlaybackFetchError,
    val details: ObjectExecutorReference,
    val asset: Asset
) : ProcessErrorResult(fetchError.message) {
    override fun handle(resolver: ItemSource): SuspendTask =
        ResultPlaybackFetchError(fetchError, resolver, details, asset)
}

/**
 * The asset needs a verified phone number, which no screen of this app asks for.
 */
class ProcessErrorPhoneVerificationRequired : ProcessErrorResult("PHONE_VERIFICATION_REQUIRED") {
    override fun handle(resolver: ItemSource): SuspendTask = FatalTask(this)
}

/**
 * The asset's age limit needs the parental PIN, which no screen of this app asks for.
 */
class ProcessErrorParentalPinRequired(val ageLimit: Int?) : ProcessErrorResult("PARENTAL_PIN_REQUIRED") {
    override fun handle(resolver: ItemSource): SuspendTask = FatalTask(this)
}
