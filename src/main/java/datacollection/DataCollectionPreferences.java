/*
 * Works out, once in the constructor, whether data collection starts enabled for a named
 * preference set. The value is taken in priority order: a stored preference in a private
 * shared-preferences file keyed by the name, then the manifest meta-data entry, then true. The
 * result lands in the public enabled field; nothing in this class changes it afterwards.
 */
package datacollection;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import config.CollectionConfig;

public class DataCollectionPreferences {
    public final Context context;
    public boolean enabled;
    public final CollectionConfig config;
    public final SharedPreferences preferences;

    public DataCollectionPreferences(Context context, String name, CollectionConfig collectionConfig) {
        int i = Build.VERSION.SDK_INT;
        if (i >= 24) {
            Object lock = c3.a_2.a;
            if (i >= 24) {
                context = c3.a_2.d_2.a(context);
            } else {
                context = null;
            }
        }
        this.context = context;
        // Mode 0 is private, and each name gets its own file, so two instances with different
        // names keep separate flags.
        this.preferences = context.getSharedPreferences("com.google.firebase.common.prefs:" + name, 0);
        this.config = collectionConfig;
        // A stored preference wins over the manifest meta-data default.
        boolean enabledByDefault = true;
        if (this.preferences.contains("firebase_data_collection_default_enabled")) {
            enabledByDefault = this.preferences.getBoolean("firebase_data_collection_default_enabled", true);
        } else {
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    // Flag 128 is GET_META_DATA; without it the metaData bundle is not loaded and
                    // the manifest default could not be read.
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 128);
                    if (applicationInfo != null) {
                        Bundle metaData = applicationInfo.metaData;
                        if (metaData != null && metaData.containsKey("firebase_data_collection_default_enabled")) {
                            enabledByDefault = applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException unused) {
            }
        }
        this.enabled = enabledByDefault;
    }
}
