/*
 * Builds one of eight objects from two providers, chosen by a fixed kind and read first then
 * second. Kind 0, the one the static helper fixes, combines a FeatureReader and a FlagReader, the
 * types that MonoFactory kind 0 and SingleFactory kind 2 build. The FeatureFlags it makes is the
 * type TripleFactory kind 1 consumes. The default branch passes both providers on without
 * resolving them.
 */
package settings;

import android.content.Context;

import no.tv2.android.lib.data.sumo.user.UserService;

// Builds the instance selected by kind from two dependency providers.
public final class DualFactory implements inject.InstanceFactory {
    /**
     * Kinds 0 to 6 have their own cases, and any other value, such as 7 or -1, builds a
     * PlayerFactory.
     */
    public final int kind;
    public final provision.ValueProvider first;
    public final provision.ValueProvider second;

    public DualFactory(provision.ValueProvider first, provision.ValueProvider second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Fixes kind 0, so first must yield a FeatureReader and second a FlagReader.
     */
    public static DualFactory forFeatureFlags(provision.ValueProvider first, provision.ValueProvider second) {
        return new DualFactory(first, second, 0);
    }

    @Override
    public Object get() {
        // A provider value of the wrong type fails with ClassCastException at its cast, before the
        // target constructor is called.
        switch (kind) {
            case 0:
                {
                    FeatureReader featureReader = (FeatureReader) first.get();
                    FlagReader flagReader = (FlagReader) this.second.get();
                    return new FeatureFlags(featureReader, flagReader);
                }
            case 1:
                {
                    subscriptions.SubscriptionStore subscriptionStore = (subscriptions.SubscriptionStore) first.get();
                    formatting.DateFormatter dateFormatter = (formatting.DateFormatter) this.second.get();
                    return new profiles.ProfileFormatter(subscriptionStore, dateFormatter);
                }
            case 2:
                {
                    favorites.FavoritesApi favoritesApi = (favorites.FavoritesApi) first.get();
                    resources.StringProvider stringProvider = (resources.StringProvider) this.second.get();
                    return new favorites.FavoritesRepository(favoritesApi, stringProvider);
                }
            case 3:
                {
                    UserService service = (UserService) first.get();
                    entitlements.EntitlementStore entitlementStore = (entitlements.EntitlementStore) this.second.get();
                    return new account.AccountRepository(service, entitlementStore);
                }
            case 4:
                {
                    Context context = (Context) first.get();
                    media.MediaController mediaController = (media.MediaController) this.second.get();
                    return new notifications.NotificationHelper(context, mediaController);
                }
            // The UserRepository built here is the type UnaryFactory kind 13 reads.
            case 5:
                {
                    UserService service = (UserService) first.get();
                    session.SessionState sessionState = (session.SessionState) this.second.get();
                    return new repositories.UserRepository(service, sessionState);
                }
            case 6:
                {
                    cast.CastSession castSession = (cast.CastSession) first.get();
                    castui.CastStateMapper castStateMapper = (castui.CastStateMapper) this.second.get();
                    return new castui.CastController(castSession, castStateMapper);
                }
            default:
                {
                    // Neither provider is resolved here. PlayerFactory receives the providers
                    // themselves, so when and how often they are read is left to it.
                    provision.ValueProvider firstProvider = first;
                    provision.ValueProvider secondProvider = this.second;
                    return new playback.PlayerFactory(firstProvider, secondProvider);
                }
        }
    }
}
