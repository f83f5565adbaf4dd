/*
 * Runs the critical app update through AppUpdateRepository and turns its outcome into
 * KillswitchResult values, emitting Idle first so the screen shows loading before the update call
 * returns.
 */
package app.killswitch

import android.app.Activity
import appupdate.AppUpdateRepository
import core.providers.ErrorResolver
import core.providers.ResolvedError
import kotlinx.coroutines.flow.FlowCollector

class KillswitchUseCase(private val errorResolver: ErrorResolver, private val updateHandler:AppUpdateRepository) {

    suspend fun doUpdateApp(activity: Activity, requestCode: Int): KillswitchResult {
        return try {
            val wasUpdateIgnited = updateHandler.startCriticalUpdate(activity, requestCode)
            if (wasUpdateIgnited) {
                KillswitchResult.Success(wasUpdateIgnited)
            } else {
                // A false return counts as a failure, wrapped as UnknownError so reduce clears
                // wasUpdateIgnited.
                KillswitchResult.Error(ResolvedError.UnknownError(IllegalStateException("App update not ignited")))
            }
        } catch (throwable: Throwable) {
            // Every throwable from the update call becomes an Error result through errorResolver
            // instead of propagating.
            KillswitchResult.Error(errorResolver.resolve(throwable))
        }
    }
    suspend fun updateApp(flowCollector: FlowCollector<KillswitchResult>, activity: Activity, requestCode: Int) {
        flowCollector.emit(KillswitchResult.Idle)
        flowCollector.emit(doUpdateApp(activity, requestCode))
    }

}
