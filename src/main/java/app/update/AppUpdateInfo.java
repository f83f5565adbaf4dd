/*
 * Holds the outcome of an update-info request: availability, two staleness values and four pending
 * intents. It also picks the intent that starts an update of a given type. Type 0 uses the
 * flexible intent and type 1 the immediate one. When that primary intent is null, its fallback is
 * returned only if the options allow asset-pack deletion and the threshold does not exceed the
 * staleness. The mutable flowStarted flag is shared with AppUpdateManagerImpl.startUpdateFlow,
 * which sets it so each info object launches at most one flow.
 */
package app.update;

import android.app.PendingIntent;

public class AppUpdateInfo {
    /**
     * Once startUpdateFlow sets this to true, later calls with this object return false without
     * launching anything.
     */
    public boolean flowStarted = false;
    public final int updateAvailability;
    public final long stalenessThreshold;
    public final long stalenessMillis;
    public final PendingIntent immediateIntent;
    public final PendingIntent flexibleIntent;
    public final PendingIntent immediateFallbackIntent;
    public final PendingIntent flexibleFallbackIntent;

    /**
     * create always fixes allowAssetPackDeletion to false, so isStalenessMet is false here and
     * only the primary intents can make this true.
     */
    public boolean isUpdateAllowed(int updateType) {
        return getPendingIntent(AppUpdateOptions.create(updateType)) != null;
    }

    /**
     * Any type other than 0 or 1 gets null.
     */
    public final PendingIntent getPendingIntent(AppUpdateOptions appUpdateOptions) {
        if (appUpdateOptions.appUpdateType() == 0) {
            PendingIntent pendingIntent = this.flexibleIntent;
            if (pendingIntent != null) {
                return pendingIntent;
            }
            if (isStalenessMet(appUpdateOptions)) {
                return this.flexibleFallbackIntent;
            }
            return null;
        } else if (appUpdateOptions.appUpdateType() != 1) {
            return null;
        } else {
            PendingIntent pendingIntent2 = this.immediateIntent;
            if (pendingIntent2 != null) {
                return pendingIntent2;
            }
            if (isStalenessMet(appUpdateOptions)) {
                return this.immediateFallbackIntent;
            }
            return null;
        }
    }

    public final boolean isStalenessMet(AppUpdateOptions appUpdateOptions) {
        // Example: threshold 5000 and staleness 7000 give true only when deletion is allowed; with
        // deletion disallowed the result is false whatever the numbers.
        return appUpdateOptions.allowAssetPackDeletion() && this.stalenessThreshold <= this.stalenessMillis;
    }

    /**
     * Only availability, the staleness pair and the intents are kept; the label, number, state,
     * optional value, level, count and total arguments are dropped.
     */
    public AppUpdateInfo(String label, int number, int updateAvailability, int state, Integer optionalValue, int level, long count, long total, long stalenessThreshold, long stalenessMillis, PendingIntent immediateIntent, PendingIntent flexibleIntent, PendingIntent immediateFallbackIntent, PendingIntent flexibleFallbackIntent) {
        this.updateAvailability = updateAvailability;
        this.stalenessThreshold = stalenessThreshold;
        this.stalenessMillis = stalenessMillis;
        this.immediateIntent = immediateIntent;
        this.flexibleIntent = flexibleIntent;
        this.immediateFallbackIntent = immediateFallbackIntent;
        this.flexibleFallbackIntent = flexibleFallbackIntent;
    }
}
