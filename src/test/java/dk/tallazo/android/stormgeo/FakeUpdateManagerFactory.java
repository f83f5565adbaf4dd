package dk.tallazo.android.stormgeo;

import android.content.Context;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import app.build.AppBuildConfig;

/**
 * Test shadow: the component's AppUpdateManagerFactory.create hands out Play app-update's own
 * FakeAppUpdateManager, which offers an immediate update (a higher version code) while
 * {@link #updateAvailable} is set.
 */
@Implements(AppUpdateManagerFactory.class)
public class FakeUpdateManagerFactory {
    public static volatile boolean updateAvailable;

    @Implementation
    public static AppUpdateManager create(Context context) {
        FakeAppUpdateManager manager = new FakeAppUpdateManager(context);
        if (updateAvailable) manager.setUpdateAvailable(new AppBuildConfig().getVersionCode() + 1, AppUpdateType.IMMEDIATE);
        return manager;
    }
}
