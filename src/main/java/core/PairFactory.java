/*
 * Maps an int kind to one of nine constructors, each fed by resolving the first provider and then
 * the second and casting both results to that constructor's parameter types. The kind is fixed at
 * construction, so one instance always builds the same type. Each get call constructs a new
 * object, while the providers decide whether the values they hand over are shared. Some outputs
 * here are inputs elsewhere: the UserStore from kind 1 is the type kind 3 reads, and kind 0 reads
 * the SessionCoordinator type that TripleFactory kind 0 builds.
 */
package core;

import scopes.AppScope;

import userdata.UserStore;
import app.settings.SettingsStore;

import java.util.List;

import profiles.ProfileUpdater;

import no.tv2.android.lib.data.sumo.user.UserService;

// Builds the instance selected by kind from two dependency providers.
public final class PairFactory implements inject.InstanceFactory {
    /**
     * Selects the branch in get: 0 to 7 each pick their own case, and any other value, such as 8,
     * 42 or -1, builds a SearchViewModel.
     */
    public final int kind;
    /**
     * Resolved before second in every branch, so any side effect of resolving it happens first.
     */
    public final provision.ValueProvider first;
    public final provision.ValueProvider second;

    /**
     * Kind comes last, after the providers. Nothing is checked here, so a null provider fails only
     * when get reaches it.
     */
    public PairFactory(provision.ValueProvider first, provision.ValueProvider second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object get() {
        // A provider that returns the wrong type throws ClassCastException at the cast, before the
        // target constructor runs. A null result passes the cast and goes to the constructor
        // unchanged.
        switch (kind) {
            case 0:
                {
                    lifecycle.AppLifecycle appLifecycle = (lifecycle.AppLifecycle) first.get();
                    SessionCoordinator sessionCoordinator = (SessionCoordinator) second.get();
                    return new LifecycleCoordinator(appLifecycle, sessionCoordinator);
                }
            // The UserStore built here is the type case 3 reads from its second provider.
            case 1:
                {
                    cache.UserCache userCache = (cache.UserCache) first.get();
                    app.user.UserApi userApi = (app.user.UserApi) second.get();
                    return new UserStore(userCache, userApi);
                }
            case 2:
                {
                    coroutines.DispatcherProvider dispatcherProvider = (coroutines.DispatcherProvider) first.get();
                    profiles.ProfileCache profileCache = (profiles.ProfileCache) second.get();
                    return new profiles.ProfileSelector(dispatcherProvider, profileCache);
                }
            case 3:
                {
                    UserService service = (UserService) first.get();
                    UserStore userStore = (UserStore) second.get();
                    return new ProfileUpdater(service, userStore);
                }
            case 4:
                {
                    UserService service = (UserService) first.get();
                    userdata.TokenStore tokenStore = (userdata.TokenStore) second.get();
                    return new account.LoginRepository(service, tokenStore);
                }
            case 5:
                {
                    UserService service = (UserService) first.get();
                    SettingsStore settingsStore = (SettingsStore) second.get();
                    return new account.LogoutRepository(service, settingsStore);
                }
            case 6:
                {
                    consent.ConsentRepository consentRepository = (consent.ConsentRepository) first.get();
                    AppScope appScope = (AppScope) second.get();
                    return new consentui.ConsentViewModel(consentRepository, appScope);
                }
            case 7:
                {
                    coroutines.DispatcherProvider dispatcherProvider = (coroutines.DispatcherProvider) first.get();
                    // Raw List: the cast checks only that the value is a List, not what it holds.
                    List list = (List) second.get();
                    return new pages.PageLoader(dispatcherProvider, list);
                }
            // Reached by every kind outside 0 to 7.
            default:
                {
                    search.SearchRepository searchRepository = (search.SearchRepository) first.get();
                    resources.StringProvider stringProvider = (resources.StringProvider) second.get();
                    return new searchui.SearchViewModel(searchRepository, stringProvider);
                }
        }
    }
}
