/*
 * Builds the ad info for the MultiDependencySpec node from the playback response and the config
 * and user-profile state. When ads do not apply, the returned parameter wraps null rather than
 * failing.
 */
package app.provider

import app.asset.process.AssetProcessCore
import app.asset.process.ProcessResolver
import app.playback.parameters.ConfigUserProfileStateParameter
import app.player.metadata.AdInfoData
import executor.ExecutorReference
import session.entities.AccessType
import playback.PlaybackResponseParameter
import playback.AdInfoParameter as ValueParameterC
import app.user.state.ProfileState

// returns ads url
class ProcessFetchingAdsUrl :
    AssetProcessCore() {

    override fun getNode(): ProcessResolver.ProcessNode = MultiDependencySpec

    override suspend fun findMatchingProcess(deps: Set<ExecutorReference>): ValueParameterC {
        val playbackResponse = deps.filterIsInstance<PlaybackResponseParameter>().single()
        val configAndUserState = deps.filterIsInstance<ConfigUserProfileStateParameter>().single().configAndUserState
        val configData = configAndUserState.configData
        val profileState = configAndUserState.userProfileState

        // The ads URL is kept only when the response has one and the device config enables ads;
        // otherwise the value is null. The flag is true only for a logged-in profile whose
        // subscription access type is SVOD, so a logged-out profile or missing subscription info
        // gives false.
        return ValueParameterC(
            playbackResponse.value.playback?.adsUrl
                ?.takeIf { configData.device.adsEnabled }
                ?.let {
                    AdInfoData(
                        it,
                        (profileState as? ProfileState.Logged)?.subscriptionInfo?.accessType == AccessType.SVOD
                    )
                }
        )
    }
}
