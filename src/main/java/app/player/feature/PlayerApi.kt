/*
 * Library API with one suspending call that loads a player by id, with an optional process-set
 * creator and optional input parameters, and returns a SuspendTask.
 */
package app.player.feature

import app.library.SdkLibraryApi
import app.playback.parameters.AssetInputParameters
import app.playback.process.ProcessSetProvider
import app.tasks.SuspendTask

interface PlayerApi : SdkLibraryApi {
    suspend fun loadPlayer(
        id: Long,
        playerType: ProcessSetProvider.Creator<out ProcessSetProvider>?,
        prodFilters: AssetInputParameters?
    ): SuspendTask
}
