/*
 * Chooses the outcome of the parental-control step from the user's profile state and the asset: a
 * phone-verification error, the repository's requirement for the asset id, or NullParameter when a
 * NoOpParameter asks to skip. It runs under AssetSpec and needs both its parameters present.
 */
package app.provider

import app.asset.ParentalControlRepository
import app.asset.process.AssetProcessCore
import executor.ExecutorReference
import app.asset.process.ProcessResolver
import app.playback.parameters.ConfigUserProfileStateParameter
import app.playback.parameters.SumoAssetParameter
import playback.NoOpParameter
import playback.NullParameter
import app.user.state.ProfileState
import no.tv2.android.lib.media.asset.resolver.sumo.result.ProcessErrorPhoneVerificationRequired

class ParentalControlProcessor(
    private val parentalControlRequirementUseCase: ParentalControlRepository,
) : AssetProcessCore() {

    override fun getNode(): ProcessResolver.ProcessNode = AssetSpec

    override suspend fun findMatchingProcess(reference: Set<ExecutorReference>): ExecutorReference {
        // The profile state is the second element of configAndUserState; first() throws if the
        // parameter is absent.
        val userState = reference.filterIsInstance<ConfigUserProfileStateParameter>().first().configAndUserState.second
        val asset = reference.filterIsInstance<SumoAssetParameter>().first().value
        val skip = reference.filterIsInstance<NoOpParameter>().firstOrNull()

        // The nullable chain makes == false necessary: a non-Logged state or null userInfo gives
        // null and skips the error. This check comes first, so a NoOpParameter never bypasses
        // phone verification.
        return if ((userState as? ProfileState.Logged)
                ?.userInfo
                ?.isMobileConfirmed == false &&
            asset.getMobileVerificationRequired()
        ) {
            ProcessErrorPhoneVerificationRequired()
        } else if (skip == null) {
            parentalControlRequirementUseCase.parentalControlRequirement(asset.getId())
        } else {
            NullParameter
        }
    }
}
