/*
 * Turns a fixed kind into one of nine objects, resolving the first, second and third providers in
 * that order and passing the cast values to a constructor. The two static helpers pin kinds 1 and
 * 2, so callers need not know those numbers. Several results feed other branches: kind 2 builds
 * the DeviceInfo type that kind 0 reads, and kind 1 reads the FeatureFlags type that DualFactory
 * kind 0 builds. The default branch differs from the rest because it creates an empty
 * PlayerOverlay and fills its fields instead of calling a constructor with arguments.
 */
package core;

import android.content.Context;

import no.tv2.android.lib.data.sumo.playback.PlayService;
import no.tv2.android.lib.data.sumo.user.UserService;

// Builds the instance selected by kind from three dependency providers.
public final class TripleFactory implements inject.InstanceFactory {
    /**
     * Values 0 to 7 select their own case, and any other value, for example 8 or -1, yields a
     * PlayerOverlay.
     */
    public final int kind;
    public final provision.ValueProvider first;
    public final provision.ValueProvider second;
    public final provision.ValueProvider third;

    public TripleFactory(provision.ValueProvider first, provision.ValueProvider second, provision.ValueProvider third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Fixes kind 1, so the providers must yield a SettingsRepository, a SettingsCache and a
     * FeatureFlags, in that order.
     */
    public static TripleFactory forSettingsProvider(provision.ValueProvider first, provision.ValueProvider second, provision.ValueProvider third) {
        return new TripleFactory(first, second, third, 1);
    }

    /**
     * Fixes kind 2, so the providers must supply a Context, a KeyValueStore and a Logger.
     */
    public static TripleFactory forDeviceInfo(provision.ValueProvider first, provision.ValueProvider second, provision.ValueProvider third) {
        return new TripleFactory(first, second, third, 2);
    }

    @Override
    public Object get() {
        // Each cast throws ClassCastException if a provider yields another type. Because the
        // providers are read in order, a failure in second comes after first has already been
        // resolved.
        switch (kind) {
            case 0:
                {
                    app.analytics.AnalyticsTracker analyticsTracker = (app.analytics.AnalyticsTracker) first.get();
                    remotesettings.RemoteValues remoteValues = (remotesettings.RemoteValues) second.get();
                    device.DeviceInfo deviceInfo = (device.DeviceInfo) third.get();
                    return new SessionCoordinator(analyticsTracker, remoteValues, deviceInfo);
                }
            case 1:
                {
                    settings.SettingsRepository settingsRepository = (settings.SettingsRepository) first.get();
                    settings.SettingsCache settingsCache = (settings.SettingsCache) second.get();
                    settings.FeatureFlags featureFlags = (settings.FeatureFlags) third.get();
                    return new settings.SettingsProvider(settingsRepository, settingsCache, featureFlags);
                }
            case 2:
                {
                    Context context = (Context) first.get();
                    storage.KeyValueStore keyValueStore = (storage.KeyValueStore) second.get();
                    logging.Logger logger = (logging.Logger) third.get();
                    return new device.DeviceInfo(context, keyValueStore, logger);
                }
            case 3:
                {
                    navigation.Navigator navigator = (navigation.Navigator) first.get();
                    app.prefs.PreferenceStore preferenceStore = (app.prefs.PreferenceStore) second.get();
                    session.SessionState sessionState = (session.SessionState) third.get();
                    return new deeplinks.DeepLinkHandler(navigator, preferenceStore, sessionState);
                }
            case 4:
                {
                    coroutines.DispatcherProvider dispatcherProvider = (coroutines.DispatcherProvider) first.get();
                    tracking.EventTracker eventTracker = (tracking.EventTracker) second.get();
                    errors.ErrorReporter errorReporter = (errors.ErrorReporter) third.get();
                    return new catalog.CatalogRepository(dispatcherProvider, eventTracker, errorReporter);
                }
            case 5:
                {
                    UserService service = (UserService) first.get();
                    userdata.ProfileMapper profileMapper = (userdata.ProfileMapper) second.get();
                    userdata.UserMapper userMapper = (userdata.UserMapper) third.get();
                    return new profiles.ProfileRepository(service, profileMapper, userMapper);
                }
            case 6:
                {
                    Context context = (Context) first.get();
                    images.ImageLoader imageLoader = (images.ImageLoader) second.get();
                    app.network.NetworkMonitor networkMonitor = (app.network.NetworkMonitor) third.get();
                    return new downloads.DownloadManager(context, imageLoader, networkMonitor);
                }
            case 7:
                {
                    app.network.NetworkMonitor networkMonitor = (app.network.NetworkMonitor) first.get();
                    PlayService service = (PlayService) second.get();
                    drm.LicenseProvider licenseProvider = (drm.LicenseProvider) third.get();
                    return new repositories.PlaybackRepository(networkMonitor, service, licenseProvider);
                }
            // Reached by every kind outside 0 to 7.
            default:
                {
                    // The overlay is filled by field assignment, so it exists before any
                    // dependency is resolved. If a cast below fails, it is left partly filled and
                    // never returned.
                    playerui.PlayerOverlay overlay = new playerui.PlayerOverlay();
                    // first is wrapped rather than resolved, so its value is not produced while
                    // the overlay is built. second and third are resolved immediately.
                    overlay.lazySource = inject.CachedProvider.lazy(first);
                    overlay.mediaController = (media.MediaController) second.get();
                    overlay.errorReporter = (errors.ErrorReporter) third.get();
                    return overlay;
                }
        }
    }
}
