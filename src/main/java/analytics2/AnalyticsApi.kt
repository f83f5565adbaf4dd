/*
 * Marks an AnalyticsTracker as the type that is registered and looked up for analytics.
 */
package analytics2

import app.analytics.AnalyticsTracker

interface AnalyticsApi : AnalyticsTracker
