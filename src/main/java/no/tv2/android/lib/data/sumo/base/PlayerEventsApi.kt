/*
 * Retrofit endpoint that posts a viewing progress record to resume/progress as the request body.
 */
package no.tv2.android.lib.data.sumo.base

import io.reactivex.rxjava3.core.Completable
import no.tv2.android.lib.data.sumo.base.data.ProgressApi
import retrofit2.http.Body
import retrofit2.http.POST

interface PlayerEventsApi {
  @POST("resume/progress")
  fun setProgress(@Body progress: ProgressApi): Completable
}
