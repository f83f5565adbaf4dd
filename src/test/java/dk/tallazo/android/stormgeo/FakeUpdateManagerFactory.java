package dk.tallazo.android.stormgeo;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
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
 * {@link #updateAvailable} is set. While {@link #answerAfter} is set, Play answers the update-info
 * request only once that task completes (a late answer).
 */
@Implements(AppUpdateManagerFactory.class)
public class FakeUpdateManagerFactory {
    public static volatile boolean updateAvailable;
    public static volatile Task<Void> answerAfter;
    /** The manager last handed out, for a test to play the user's and Play's part in an update. */
    public static volatile FakeAppUpdateManager created;

    @Implementation
    public static AppUpdateManager create(Context context) {
        FakeAppUpdateManager manager = new FakeAppUpdateManager(context) {
            @Override
            public Task<AppUpdateInfo> getAppUpdateInfo() {
                Task<Void> gate = answerAfter;
                return gate == null ? super.getAppUpdateInfo() : gate.continueWithTask(done -> super.getAppUpdateInfo());
            }
        };
        if (updateAvailable) manager.setUpdateAvailable(new AppBuildConfig().getVersionCode() + 1, AppUpdateType.IMMEDIATE);
        created = manager;
        return manager;
    }
}
