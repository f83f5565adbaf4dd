/*
 * Builds one of six objects from three dependencies, chosen by a fixed kind. The four-argument
 * constructor stores three providers for kinds 0 to 4. The three-argument one stores a
 * RemoteSettingsModule in third and fixes kind 5, so each branch casts third before using it. Kind
 * 0, fixed by the static helper, joins a SettingsReader, SettingsDefaults and SettingsValidator
 * into the SettingsRepository type that TripleFactory kind 1 reads. The default branch fetches a
 * named remote flag client from the app container, applies settings and defaults to it and returns
 * it.
 */
package settings;

import java.util.Objects;

// Builds the instance selected by kind from three dependencies.
public final class TernaryFactory implements inject.InstanceFactory {
    public final int kind;
    public final provision.ValueProvider first;
    public final provision.ValueProvider second;
    /**
     * Holds a ValueProvider for kinds 0 to 4 and a RemoteSettingsModule for kind 5, so every
     * branch casts it to whatever its constructor stored.
     */
    public final Object third;

    /**
     * Pass 0 to 4 here. The default branch casts third to RemoteSettingsModule, and this
     * constructor never stores one.
     */
    public TernaryFactory(provision.ValueProvider first, provision.ValueProvider second, provision.ValueProvider third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public static TernaryFactory forSettingsRepository(provision.ValueProvider first, provision.ValueProvider second, provision.ValueProvider third) {
        return new TernaryFactory(first, second, third, 0);
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                {
                    SettingsReader settingsReader = (SettingsReader) this.first.get();
                    SettingsDefaults settingsDefaults = (SettingsDefaults) this.second.get();
                    SettingsValidator settingsValidator = (SettingsValidator) ((provision.ValueProvider) this.third).get();
                    return new SettingsRepository(settingsReader, settingsDefaults, settingsValidator);
                }
            case 1:
                {
                    sports.SportsApi sportsApi = (sports.SportsApi) this.first.get();
                    // Only the second provider is passed on unresolved, while first and third are
                    // read now.
                    provision.ValueProvider second = this.second;
                    resources.StringProvider stringProvider = (resources.StringProvider) ((provision.ValueProvider) this.third).get();
                    return new sports.SportsRepository(sportsApi, second, stringProvider);
                }
            case 2:
                {
                    api.ApiClient apiClient = (api.ApiClient) this.first.get();
                    resources.StringProvider stringProvider = (resources.StringProvider) this.second.get();
                    features.FeatureToggles featureToggles = (features.FeatureToggles) ((provision.ValueProvider) this.third).get();
                    return new teams.TeamRepository(apiClient, stringProvider, featureToggles);
                }
            case 3:
                {
                    // All three providers are handed over unresolved, so nothing is read while
                    // this use case is built.
                    provision.ValueProvider first = this.first;
                    provision.ValueProvider second = this.second;
                    provision.ValueProvider third = (provision.ValueProvider) this.third;
                    return new usecases.GetEpisodesUseCase(first, second, third);
                }
            case 4:
                {
                    media.AudioFocus audioFocus = (media.AudioFocus) this.first.get();
                    media.MediaNotification mediaNotification = (media.MediaNotification) this.second.get();
                    media.MediaButtons mediaButtons = (media.MediaButtons) ((provision.ValueProvider) this.third).get();
                    return new mediasession.MediaSessionManager(audioFocus, mediaNotification, mediaButtons);
                }
            default:
                {
                    // Remote flag client with the given settings and defaults applied
                    remotesettings.RemoteSettingsModule module = (remotesettings.RemoteSettingsModule) this.third;
                    // first and second are resolved before any null check, so their providers run
                    // even when module or one of the values turns out to be null.
                    remoteflags.RemoteFlagSettings configSettings = (remoteflags.RemoteFlagSettings) this.first.get();
                    remotesettings.RemoteDefaults defaults = (remotesettings.RemoteDefaults) this.second.get();
                    // Throws NullPointerException if the default branch runs with no module
                    // stored, for example when kind 5 was built with a null module.
                    Objects.requireNonNull(module);
                    checks.NullChecks.checkParameter(configSettings, "configSettings");
                    checks.NullChecks.checkParameter(defaults, "defaults");
                    // checkAlive is called before the registry is resolved, so if it throws, no
                    // client is fetched or changed.
                    appcore.AppContainer app = appcore.AppContainer.getInstance();
                    app.checkAlive();
                    // The registry is looked up by its class and the client by name, and the
                    // result goes through checkValue before it is used.
                    remoteflags.RemoteFlagClient client = ((remoteflags.RemoteFlagRegistry) app.components.resolve(remoteflags.RemoteFlagRegistry.class)).get("firebase");
                    checks.NullChecks.checkValue(client, "getInstance()");
                    // Settings go through TaskRunner on the client's executor before the defaults
                    // are set from defaults.values, and the same client object is then returned.
                    tasks.TaskRunner.call(client.executor, new remoteflags.ApplySettingsCall(client, configSettings));
                    client.setDefaults(defaults.values);
                    return client;
                }
        }
    }

    /**
     * Fixes kind 5 and stores the module in third, so get always takes the default branch for
     * instances made here.
     */
    public TernaryFactory(remotesettings.RemoteSettingsModule module, provision.ValueProvider first, provision.ValueProvider second) {
        kind = 5;
        this.third = module;
        this.first = first;
        this.second = second;
    }
}
