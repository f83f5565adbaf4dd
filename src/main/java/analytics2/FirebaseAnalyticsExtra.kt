/*
 * Carries the FirebaseAnalytics instance that FirebaseAnalyticsLibrary.install requires as its
 * extra.
 */
package analytics2

import app.library.LibraryExtra
import com.google.firebase.analytics.FirebaseAnalytics

data class FirebaseAnalyticsExtra(val firebaseAnalytics: FirebaseAnalytics) : LibraryExtra
