/*
 * Pairs an update type with an allowAssetPackDeletion flag for choosing pending intents. create
 * builds one with deletion always false. Building fails with IllegalStateException naming any
 * property that is null.
 */
package app.update;

public abstract class AppUpdateOptions {
    public abstract boolean allowAssetPackDeletion();

    public abstract int appUpdateType();

    /**
     * The int is boxed and the flag is a constant, so both values are non-null whenever this
     * factory runs.
     */
    public static AppUpdateOptions create(int i) {
        Integer updateType = i;
        Boolean allowDeletion = Boolean.FALSE;
        if (updateType != null && allowDeletion != null) {
            return new AppUpdateOptionsValue(updateType, allowDeletion);
        }
        StringBuilder builder = new StringBuilder();
        if (updateType == null) {
            builder.append(" appUpdateType");
        }
        if (allowDeletion == null) {
            builder.append(" allowAssetPackDeletion");
        }
        String missing = String.valueOf(builder);
        String message = androidx.activity.e_2.a(new StringBuilder(missing.length() + 28), "Missing required properties:", missing);
        throw new IllegalStateException(message);
    }
}
