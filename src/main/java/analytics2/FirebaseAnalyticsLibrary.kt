/*
 * Installs analytics by building an AnalyticsApi from the FirebaseAnalytics instance in the extra,
 * then registering it in the dependency registry under AnalyticsApi.
 */
package analytics2

import app.analytics.EventTracker
import app.common.CommonApi
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import app.library.DependencyRegistry
import app.library.LibraryException
import app.library.LibraryExtra

class FirebaseAnalyticsLibrary : EventTracker {
    private lateinit var api: AnalyticsApi

    override fun install(
        apiRegistry: DependencyRegistry,
        extra: LibraryExtra?,
        attachCommonApi: (CommonApi) -> Unit
    ) {
        // A null extra, or an extra of any other type, fails the install with LibraryException.
        if (extra !is FirebaseAnalyticsExtra) {
            throw LibraryException("`FirebaseAnalyticsLibrary` requires `FirebaseAnalyticsExtra`.")
        }

        // The cast fails with ClassCastException if the factory's product is not an AnalyticsApi.
        api = DoubleCheck.provider(DataFactory(InstanceFactory.create(extra.firebaseAnalytics), 3)).get() as AnalyticsApi
        apiRegistry.setDependency(AnalyticsApi::class.java, api)
    }

    override fun onInstalled() {}
}
