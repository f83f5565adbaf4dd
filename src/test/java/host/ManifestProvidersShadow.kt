package host

import android.app.Application
import android.content.ContentProvider
import android.content.pm.PackageManager
import androidx.work.impl.WorkManagerImpl
import com.google.firebase.FirebaseApp
import org.robolectric.Robolectric
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowApplication

/**
 * The host's part Robolectric leaves out: Android starts the content providers the manifest
 * declares (FirebaseInitProvider, which sets up the default FirebaseApp) before the
 * Application's onCreate runs. Robolectric does not, so they are started here, when the
 * Application's onCreate calls super.onCreate(), before any of its own code. Listed in
 * robolectric.properties as a shadow.
 *
 * Each test is a new process on Android, but Robolectric runs them in one JVM: the process-wide
 * instances of WorkManager and FirebaseApp that an earlier test's Application set up are dropped
 * first, so this Application initialises its own (WorkManager.initialize throws on a second call).
 */
@Implements(Application::class)
class ManifestProvidersShadow : ShadowApplication() {
    @Implementation
    protected fun onCreate() {
        WorkManagerImpl::class.java.declaredFields.filter { it.type == WorkManagerImpl::class.java }
            .forEach { it.isAccessible = true; it.set(null, null) }
        FirebaseApp.clearInstancesForTest()
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
        info.providers.orEmpty().sortedByDescending { it.initOrder }.forEach { provider ->
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(provider.name) as Class<ContentProvider>).create(provider)
        }
    }
}
