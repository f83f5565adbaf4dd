/*
 * Maps a fixed kind to one of eighteen objects built from one dependency. Kinds 11 to 14 pass
 * source on unresolved, and every other branch calls get on it once and casts the value to the
 * constructor's parameter type. Kinds 1 and 2, fixed by the static helpers, read the LocaleParser
 * and FlagParser types made by LocaleParserFactory and FlagParserFactory. The FlagReader from kind
 * 2 is one of the two inputs DualFactory kind 0 combines into FeatureFlags. Kind 7 builds the
 * ContentRepository type that MonoFactory kind 6 reads.
 */
package settings;

import android.content.Context;

import usecases.StopPlaybackUseCase;
import usecases.PausePlaybackUseCase;
import usecases.ResumePlaybackUseCase;
import usecases.RestartPlaybackUseCase;

import no.tv2.android.lib.data.sumo.base.ContentService;
import no.tv2.android.lib.data.sumo.user.UserService;

// Builds the instance selected by kind from a single dependency provider.
public final class SingleFactory implements inject.InstanceFactory {
    /**
     * Values 0 to 16 have their own cases, and any other, such as 17 or -1, builds an AdTracker
     * from the same AppScope type that kind 16 turns into an AdLoader.
     */
    public final int kind;
    public final provision.ValueProvider source;

    public SingleFactory(provision.ValueProvider source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    /**
     * Fixes kind 1. Kind 0, which builds a MessageReader, has no helper and must be passed to the
     * constructor directly.
     */
    public static SingleFactory forLocaleFormatter(provision.ValueProvider source) {
        return new SingleFactory(source, 1);
    }

    /**
     * Fixes kind 2, so source must supply a FlagParser.
     */
    public static SingleFactory forFlagReader(provision.ValueProvider source) {
        return new SingleFactory(source, 2);
    }

    @Override
    public Object get() {
        // A value of the wrong type throws ClassCastException at the cast, before the constructor
        // runs.
        switch (kind) {
            case 0:
                {
                    MessageParser messageParser = (MessageParser) this.source.get();
                    return new MessageReader(messageParser);
                }
            case 1:
                {
                    LocaleParser localeParser = (LocaleParser) this.source.get();
                    return new LocaleFormatter(localeParser);
                }
            case 2:
                {
                    FlagParser flagParser = (FlagParser) this.source.get();
                    return new FlagReader(flagParser);
                }
            // Kinds 3 and 4 read the same FeatureToggles type but build different features, so
            // swapping the two numbers swaps the feature built and nothing fails.
            case 3:
                {
                    features.FeatureToggles featureToggles = (features.FeatureToggles) this.source.get();
                    return new sports.SportsFeature(featureToggles);
                }
            case 4:
                {
                    features.FeatureToggles featureToggles = (features.FeatureToggles) this.source.get();
                    return new programs.ProgramFeature(featureToggles);
                }
            case 5:
                {
                    UserService service = (UserService) this.source.get();
                    return new account.AccountLoader(service);
                }
            case 6:
                {
                    Context context = (Context) this.source.get();
                    return new widgets.WidgetUpdater(context);
                }
            case 7:
                {
                    ContentService service = (ContentService) this.source.get();
                    return new repositories.ContentRepository(service);
                }
            case 8:
                {
                    api.ApiClient apiClient = (api.ApiClient) this.source.get();
                    return new usecases.GetPageUseCase(apiClient);
                }
            case 9:
                {
                    api.ApiClient apiClient = (api.ApiClient) this.source.get();
                    return new usecases.GetMenuUseCase(apiClient);
                }
            case 10:
                {
                    repositories.ContentSource contentSource = (repositories.ContentSource) this.source.get();
                    return new usecases.LoadContentUseCase(contentSource);
                }
            case 11:
                {
                    // Only the provider is handed over, so source is not read while this use case
                    // or those of kinds 12 to 14 are built.
                    provision.ValueProvider source = this.source;
                    return new ResumePlaybackUseCase(source);
                }
            case 12:
                {
                    provision.ValueProvider source = this.source;
                    return new RestartPlaybackUseCase(source);
                }
            case 13:
                {
                    provision.ValueProvider source = this.source;
                    return new StopPlaybackUseCase(source);
                }
            case 14:
                {
                    provision.ValueProvider source = this.source;
                    return new PausePlaybackUseCase(source);
                }
            case 15:
                {
                    tracking.EventTracker eventTracker = (tracking.EventTracker) this.source.get();
                    return new statistics.StatisticsReporter(eventTracker);
                }
            case 16:
                {
                    scopes.AppScope appScope = (scopes.AppScope) this.source.get();
                    return new ads.AdLoader(appScope);
                }
            // Reached by every kind outside 0 to 16.
            default:
                {
                    scopes.AppScope appScope = (scopes.AppScope) this.source.get();
                    return new ads.AdTracker(appScope);
                }
        }
    }
}
