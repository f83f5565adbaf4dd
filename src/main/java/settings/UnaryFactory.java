/*
 * Maps a fixed kind to one of nineteen objects that each need one dependency. Kinds 14 to 17 hand
 * source on without reading it, and the rest read it once and cast the value to the constructor's
 * parameter type. The static helpers fix kinds 0 and 2, which read the SettingsParser and
 * LocaleParser types built by SettingsParserFactory and LocaleParserFactory. The SettingsReader
 * from kind 0 feeds TernaryFactory kind 0, and the LocaleReader from kind 2 feeds MonoFactory kind
 * 1. Kinds 5 and 12 read the CatalogRepository and PlaybackRepository types built by TripleFactory
 * kinds 4 and 7.
 */
package settings;

import android.content.Context;

import usecases.WatchMovieUseCase;
import usecases.WatchLiveUseCase;
import usecases.WatchEpisodeUseCase;

import no.tv2.android.lib.data.sumo.user.UserService;

// Builds the instance selected by kind from a single dependency provider.
public final class UnaryFactory implements inject.InstanceFactory {
    /**
     * Values 0 to 17 have their own cases, and any other, such as 18 or -2, builds a
     * GuideRepository from an EpgStore.
     */
    public final int kind;
    public final provision.ValueProvider source;

    public UnaryFactory(provision.ValueProvider source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    /**
     * Fixes kind 0, so source must supply a SettingsParser.
     */
    public static UnaryFactory forSettingsReader(provision.ValueProvider source) {
        return new UnaryFactory(source, 0);
    }

    /**
     * Fixes kind 2, so source must supply a LocaleParser. Kind 1 has no helper and must be passed
     * to the constructor directly.
     */
    public static UnaryFactory forLocaleReader(provision.ValueProvider source) {
        return new UnaryFactory(source, 2);
    }

    @Override
    public Object get() {
        // A value of the wrong type throws ClassCastException at the cast, before the constructor
        // runs. A null value passes the cast unchanged.
        switch (kind) {
            case 0:
                {
                    SettingsParser settingsParser = (SettingsParser) this.source.get();
                    return new SettingsReader(settingsParser);
                }
            case 1:
                {
                    ThemeSource themeSource = (ThemeSource) this.source.get();
                    return new ThemeReader(themeSource);
                }
            case 2:
                {
                    LocaleParser localeParser = (LocaleParser) this.source.get();
                    return new LocaleReader(localeParser);
                }
            // Kinds 3 and 6 read the same FeatureToggles type, so only the number decides between
            // OnboardingRepository and ProgramRepository.
            case 3:
                {
                    features.FeatureToggles featureToggles = (features.FeatureToggles) this.source.get();
                    return new onboarding.OnboardingRepository(featureToggles);
                }
            case 4:
                {
                    UserService service = (UserService) this.source.get();
                    return new profiles.ProfileLoader(service);
                }
            case 5:
                {
                    catalog.CatalogRepository catalogRepository = (catalog.CatalogRepository) this.source.get();
                    return new categories.CategoryRepository(catalogRepository);
                }
            case 6:
                {
                    features.FeatureToggles featureToggles = (features.FeatureToggles) this.source.get();
                    return new programs.ProgramRepository(featureToggles);
                }
            case 7:
                {
                    subscriptions.SubscriptionRepository subscriptionRepository = (subscriptions.SubscriptionRepository) this.source.get();
                    return new account.SubscriptionChecker(subscriptionRepository);
                }
            case 8:
                {
                    purchases.PurchaseRepository purchaseRepository = (purchases.PurchaseRepository) this.source.get();
                    return new account.PurchaseChecker(purchaseRepository);
                }
            case 9:
                {
                    Context context = (Context) this.source.get();
                    return new sharing.ShareHelper(context);
                }
            case 10:
                {
                    progress.ProgressStore progressStore = (progress.ProgressStore) this.source.get();
                    return new repositories.ProgressRepository(progressStore);
                }
            case 11:
                {
                    schedules.ScheduleRepository scheduleRepository = (schedules.ScheduleRepository) this.source.get();
                    return new usecases.GetScheduleUseCase(scheduleRepository);
                }
            case 12:
                {
                    repositories.PlaybackRepository playbackRepository = (repositories.PlaybackRepository) this.source.get();
                    return new usecases.GetPlaybackUseCase(playbackRepository);
                }
            // Reads the UserRepository type that DualFactory kind 5 builds.
            case 13:
                {
                    repositories.UserRepository userRepository = (repositories.UserRepository) this.source.get();
                    return new usecases.GetUserUseCase(userRepository);
                }
            case 14:
                {
                    // The provider itself is passed, so source is not read while this object or
                    // those of kinds 15 to 17 are built.
                    provision.ValueProvider source = this.source;
                    return new WatchLiveUseCase(source);
                }
            case 15:
                {
                    provision.ValueProvider source = this.source;
                    return new WatchEpisodeUseCase(source);
                }
            case 16:
                {
                    provision.ValueProvider source = this.source;
                    return new WatchMovieUseCase(source);
                }
            case 17:
                {
                    provision.ValueProvider source = this.source;
                    return new live.LiveChannelLoader(source);
                }
            // Reached by every kind outside 0 to 17.
            default:
                {
                    epg.EpgStore epgStore = (epg.EpgStore) this.source.get();
                    return new guide.GuideRepository(epgStore);
                }
        }
    }
}
