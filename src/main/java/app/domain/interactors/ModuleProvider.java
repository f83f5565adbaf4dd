/*
 * Creates one of four objects on each get() call, chosen by the kind passed to the constructor.
 * The same four provider slots carry different types for each kind, so the order in which the
 * caller passes the providers depends on the kind it picks. Every call reads the providers again
 * and returns a new instance.
 */
package app.domain.interactors;

import app.analytics.AnalyticsTracker;
import app.analytics3.UserService2;
import app.coroutines.AppCoroutineDispatchers;
import app.error.ErrorListener;
import app.location2.LocationsDao;
import app.location2.TimestampDao;
import app.session.SessionManager;
import app.settings.SharedSettings;
import app.strings.StringProvider;
import app.util.Validators;
import app.verification.PhoneVerificationViewModel;
import profile.edit2.ProfileEditPresenterFactory;
import auth3.AuthCoordinator;
import authstorage.AuthStorage;

public final class ModuleProvider implements si.c_2 {
    public final javax.inject.Provider firstProvider;
    /**
     * The value 0 gives RecentLocationUseCase, 1 gives AuthCoordinator, 2 gives
     * PhoneVerificationViewModel, and every other value gives ProfileEditPresenterFactory.
     */
    public final int kind;
    public final javax.inject.Provider secondProvider;
    public final javax.inject.Provider thirdProvider;
    public final javax.inject.Provider fourthProvider;

    public ModuleProvider(javax.inject.Provider provider, javax.inject.Provider provider2, javax.inject.Provider provider3, javax.inject.Provider provider4, int i) {
        this.kind = i;
        this.firstProvider = provider;
        this.secondProvider = provider2;
        this.thirdProvider = provider3;
        this.fourthProvider = provider4;
    }

    @Override
    public Object get() {
        int i = this.kind;
        if (i == 0) {
            return new RecentLocationUseCase((LocationsDao) this.firstProvider.get(), (TimestampDao) this.secondProvider.get(), (AppCoroutineDispatchers) this.thirdProvider.get(), (SharedSettings) this.fourthProvider.get());
        }
        if (i == 1) {
            // The second and third providers are passed to si.b_2.a instead of being read with
            // get(), so neither of them is read at this point.
            return new AuthCoordinator((AuthStorage) this.firstProvider.get(), si.b_2.a(this.secondProvider), si.b_2.a(this.thirdProvider), (ErrorListener) this.fourthProvider.get());
        }
        // This catch-all is tested before kind 2, so kinds 3 and above, and negative kinds, all
        // return ProfileEditPresenterFactory.
        if (i != 2) {
            return new ProfileEditPresenterFactory((UserService2) this.firstProvider.get(), (Validators) this.secondProvider.get(), (StringProvider) this.thirdProvider.get(), (AnalyticsTracker) this.fourthProvider.get());
        }
        return new PhoneVerificationViewModel((StringProvider) this.firstProvider.get(), (UserService2) this.secondProvider.get(), (AnalyticsTracker) this.thirdProvider.get(), (SessionManager) this.fourthProvider.get());
    }
}
