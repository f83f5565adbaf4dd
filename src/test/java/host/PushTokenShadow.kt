package host

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The device's push registration, which Robolectric has none of (FirebaseMessaging asks Google
 * Play services for the token and fails with MISSING_INSTANCEID_SERVICE): the token is a fixed
 * device token. robolectric.properties lists it, with the package instrumented, for every test and the
 * start command.
 */
@Implements(FirebaseMessaging::class)
class PushTokenShadow {
    @Implementation
    fun getToken(): Task<String> = Tasks.forResult(TOKEN)

    companion object {
        const val TOKEN = "device-token"
    }
}
