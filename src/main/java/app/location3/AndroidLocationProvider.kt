/*
 * Supplies the device position as a latitude/longitude pair, using the fused location client
 * behind a runtime permission check. Both suspending lookups bridge a callback-based Play services
 * task into a coroutine with suspendCoroutine. Each sends the task outcome through handleResult,
 * which resumes the continuation once. A missing permission, a failed task or an absent location
 * all give null rather than an exception, so callers must read null as "no position".
 */
package app.location3

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.tasks.CancellationTokenSource
import app.factory2.Logger2
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The constructor context serves only the system-service lookup and the permission checks; the
 * fused client takes the actual fixes.
 */
class AndroidLocationProvider(
    private val logger: Logger2,
    private val context: Context,
    private val locationClient: FusedLocationProviderClient
) : LocationProvider {

    override fun isLocationEnabled(): Boolean {
        return try {
            val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // Any one of the GPS, network or passive providers counts as enabled, so true does not
            // promise a precise fix.
            lm.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                    lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ||
                    lm.isProviderEnabled(LocationManager.PASSIVE_PROVIDER)
        } catch (e: Exception) {
            // A failing or mistyped LocationManager lookup is reported as disabled instead of
            // being thrown to the caller.
            false
        }
    }

    override fun hasLocationPermission(): Boolean {
        // Either a coarse or a fine grant returns true, so holding only coarse permission passes
        // this check.
        return (ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED)
    }

    override fun attachContext(context: Context) {
    }

    override suspend fun getCurrentLocation(): Pair<Double, Double>? {
        // suspendCoroutine is not cancellable, so the caller stays suspended until the task
        // listener or the permission branch resumes it.
        return suspendCoroutine { continuation ->
            logger.info("getCurrentLocation…")

            if (hasLocationPermission()) {
                // The token source is created inline and not kept, so nothing here can cancel this
                // request once it is issued.
                locationClient
                    .getCurrentLocation(
                        LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY,
                        CancellationTokenSource().token
                    )
                    .addOnCompleteListener {
                        // The result may only be read from a successful task
                        handleResult("getCurrentLocation", if (it.isSuccessful) it.result else null, it.isSuccessful, continuation)
                    }

            } else {
                logger.warn("Location permission not granted")
                // Resuming right away with null keeps the coroutine from staying suspended when no
                // request is made.
                continuation.resume(null)
            }
        }
    }

    override suspend fun getLastLocation(): Pair<Double, Double>? {
        return suspendCoroutine { continuation ->
            logger.info("getLastLocation…")

            if (hasLocationPermission()) {
                // lastLocation returns a cached fix, which can be null even on a successful task
                // when the device has none recorded.
                locationClient.lastLocation.addOnCompleteListener {
                    handleResult("getLastLocation", if (it.isSuccessful) it.result else null, it.isSuccessful, continuation)
                }
            } else {
                logger.warn("Location permission not granted")
                continuation.resume(null)
            }
        }
    }

    /**
     * Turns a finished task into the single resume a continuation allows. For example, a
     * successful task with latitude 10.5 and longitude 20.25 resumes with Pair(10.5, 20.25). A
     * failed task or a null location resumes with null.
     */
    private fun handleResult(
        sourceTask: String,
        location: Location?,
        isSuccessful: Boolean,
        continuation: Continuation<Pair<Double, Double>?>
    ) {
        logger.debug("$sourceTask task, success: $isSuccessful, result: $location")
        if (isSuccessful) {
            if (location != null) {
                continuation.resume(
                    Pair(
                        location.latitude, location.longitude
                    )
                )
            } else {
                continuation.resume(null)
            }
        } else {
            continuation.resume(null)
        }
    }
}
