/*
 * Builds one of three objects on each get call, chosen by classId: a ConsentEditViewModel (0), a
 * RegistrationViewModel (1), or, for any other id, a SettingsBuilder derived from playback options
 * and the current device configuration. The five-argument constructor keeps its fourth provider in
 * arg0, and get casts it back to Provider. The PlaybackModule constructor fixes classId at 2 and
 * stores the module in arg0 instead. So the five-argument form fits ids 0 and 1; any other id used
 * with it reaches the PlaybackModule cast holding a Provider.
 */
package app.consent;

import android.content.Context;

import app.analytics.AnalyticsTracker;
import collections.CollectionUtils;
import app.config.Config;
import app.config.ConfigApi;
import app.config.DeviceInfo;
import core.providers.DefaultErrorResolver;
import factory.Factory;
import options.PlaybackOption;
import playback.PlaybackModule;
import provider.Provider;
import registration.RegistrationViewModel;
import resources.StringProvider;
import runtime.Intrinsics;
import session.SessionManager;
import settings.SettingsBuilder;
import tracks.TrackOption;
import user.UserService;
import app.util.Validators;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ProviderFactory implements Factory {
    public final int classId;
    public final Object arg0;
    public final Provider arg1;
    public final Provider arg2;
    public final Provider arg3;

    public ProviderFactory(Provider first, Provider second, Provider third, Provider fourth, int classId) {
        this.classId = classId;
        arg1 = first;
        arg2 = second;
        arg3 = third;
        arg0 = fourth;
    }

    public ProviderFactory(PlaybackModule module, Provider<Context> context, Provider<List<PlaybackOption>> playbackOptions, Provider<ConfigApi> configApi) {
        classId = 2;
        arg0 = module;
        arg1 = context;
        arg2 = playbackOptions;
        arg3 = configApi;
    }

    @Override
    public final Object get() {
        switch (classId) {
            case 0: {
                app.analytics3.UserService2 userService = (app.analytics3.UserService2) arg1.get();
                SessionManager sessionManager = (SessionManager) arg2.get();
                strings.StringProvider stringProvider = (strings.StringProvider) arg3.get();
                DefaultErrorResolver errorResolver = (DefaultErrorResolver) ((Provider) arg0).get();
                return new ConsentEditViewModel(userService, sessionManager, stringProvider, errorResolver);
            }
            case 1: {
                StringProvider stringProvider = (StringProvider) arg1.get();
                UserService userService = (UserService) arg2.get();
                AnalyticsTracker tracker = (AnalyticsTracker) arg3.get();
                Validators validators = (Validators) ((Provider) arg0).get();
                return new RegistrationViewModel(stringProvider, userService, tracker, validators);
            }
            default: {
                // The module is only checked for null; the settings are built from context,
                // options and config alone.
                PlaybackModule module = (PlaybackModule) this.arg0;
                Context context = (Context) arg1.get();
                List playbackOptions = (List) arg2.get();
                ConfigApi config = (ConfigApi) arg3.get();
                Objects.requireNonNull(module);
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(playbackOptions, "playbackOptions");
                Intrinsics.checkNotNullParameter(config, "config");
                ArrayList arrayList = new ArrayList<>();
                // Only options that are TrackOption instances are kept, and the first of them, if
                // any, overrides the device configuration below.
                for (Object option : playbackOptions) {
                    if (option instanceof TrackOption) {
                        arrayList.add(option);
                    }
                }
                TrackOption trackOption = (TrackOption) CollectionUtils.first(arrayList);
                Config currentConfig = config.currentConfig();
                Boolean syncOverride = null;
                DeviceInfo deviceConfig;
                // With no current config, deviceConfig stays null and neither device field is
                // consulted.
                if (currentConfig == null) {
                    deviceConfig = null;
                } else {
                    deviceConfig = currentConfig.deviceConfig;
                }
                SettingsBuilder settingsBuilder = new SettingsBuilder(context);
                if (!playbackOptions.isEmpty()) {
                    // Iterating casts every option to PlaybackOption
                    for (PlaybackOption playbackOption : (List<PlaybackOption>) playbackOptions) {
                    }
                }
                boolean flag = false;
                // enabled is always false, whatever the options or config.
                settingsBuilder.enabled = false;
                Boolean forceAsync;
                // A TrackOption forces mode 2. Otherwise the device's forceAsyncBuffering decides:
                // true gives mode 1 and false gives mode 2. When it or the device config is null,
                // the mode is left untouched.
                if (trackOption == null) {
                    forceAsync = null;
                } else {
                    forceAsync = Boolean.FALSE;
                }
                if (forceAsync == null) {
                    if (deviceConfig == null) {
                        forceAsync = null;
                    } else {
                        forceAsync = deviceConfig.forceAsyncBuffering;
                    }
                }
                if (forceAsync != null) {
                    if (forceAsync) {
                        settingsBuilder.config.mode = 1;
                    } else {
                        settingsBuilder.config.mode = 2;
                    }
                }
                // The flag follows the same precedence: false when a TrackOption exists, else the
                // device's syncCodecInteractions, else false. E.g. no TrackOption and a device
                // config with forceAsyncBuffering true and syncCodecInteractions true gives mode 1
                // and flag true; adding a TrackOption gives mode 2 and flag false.
                if (trackOption != null) {
                    syncOverride = Boolean.FALSE;
                }
                if (syncOverride == null) {
                    if (deviceConfig != null) {
                        flag = deviceConfig.syncCodecInteractions;
                    }
                } else {
                    flag = syncOverride;
                }
                settingsBuilder.config.flag = flag;
                return settingsBuilder;
            }
        }
    }
}
