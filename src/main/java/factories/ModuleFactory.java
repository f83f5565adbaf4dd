package factories;

import android.app.Application;

import app.di.ApplicationHolder;
import app.di.ServiceHolder;
import app.notifications.NotificationHelper;
import crash.CrashReporter;
import dagger.internal.Factory;

import java.util.Objects;

/**
 * Dagger factory for bindings that need only their module, selected by {@code kind}: 1 the
 * notification helper, 2 the weather video base URL, 3 the crash reporter, 4 the resource callback.
 */
public final class ModuleFactory implements Factory {
    /** Base URL of the weather video service (a host name, as the app ships it). */
    public static final String VIDEO_BASE_URL = "https://video-api.example/";

    public final Object module;

    public final int kind;

    public ModuleFactory(Object module, int kind) {
        this.module = module;
        this.kind = kind;
    }

    public static NotificationHelper provideNotificationHelper(b2.f_2 module) {
        Objects.requireNonNull(module);
        return new NotificationHelper();
    }

    @Override
    public Object get() {
        switch (kind) {
            case 1:
                return provideNotificationHelper((b2.f_2) module);
            case 2:
                Objects.requireNonNull(module);
                return System.getProperty("weather.video.url", VIDEO_BASE_URL);
            case 3:
                Application application = ((ApplicationHolder) module).getApplication();
                return new CrashReporter(application);
            case 4:
                return ((ServiceHolder) module).getService();
            default:
                throw new AssertionError(kind);
        }
    }
}
