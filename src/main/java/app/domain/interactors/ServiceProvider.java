/*
 * Creates one of four objects on each get() call according to kind: two use cases, a
 * PlaybackOptionsRepository, or a FirebaseLanveTecRepositoryImpl built from a logger and a cloud
 * functions object. The general constructor stores three providers for kinds 0 to 2. The module
 * constructor fixes kind 3 and puts the module into the same slot, so get() casts thirdDependency
 * differently in each branch.
 */
package app.domain.interactors;

import app.analytics3.UserService2;
import app.coroutines.AppCoroutineDispatchers;
import app.factory.LocationSearchRepository;
import app.factory2.Logger2;
import app.lanvetec.FirebaseLanveTecRepositoryImpl;
import app.location2.AllItemsDao;
import app.player.tracks.PlaybackOptionsRepository;
import app.util.DeviceInfo;
import api.NetworkSettings;
import auth.terms.UserAcceptTermsUseCase;
import cloud.CloudFunctionsModule;
import no.tv2.android.lib.data.sumo.user.UserService;

import java.util.List;
import java.util.Objects;

public final class ServiceProvider implements si.c_2 {
    /**
     * A Provider for kinds 0 to 2, and a CloudFunctionsModule for kind 3.
     */
    public final Object thirdDependency;
    public final int kind;
    public final javax.inject.Provider firstProvider;
    public final javax.inject.Provider secondProvider;

    /**
     * The branches for kinds 0, 1 and 2 unwrap provider3 with get(). Any other kind casts that
     * slot to CloudFunctionsModule instead.
     */
    public ServiceProvider(javax.inject.Provider provider, javax.inject.Provider provider2, javax.inject.Provider provider3, int i) {
        this.kind = i;
        this.firstProvider = provider;
        this.secondProvider = provider2;
        this.thirdDependency = provider3;
    }

    /**
     * Always sets kind 3, so get() takes the repository branch and finds the module in
     * thirdDependency.
     */
    public ServiceProvider(CloudFunctionsModule module, javax.inject.Provider provider, javax.inject.Provider provider2) {
        this.kind = 3;
        this.thirdDependency = module;
        this.firstProvider = provider;
        this.secondProvider = provider2;
    }

    @Override
    public Object get() {
        int i = this.kind;
        if (i == 0) {
            return new SearchLocationsUseCase2((LocationSearchRepository) this.firstProvider.get(), (AllItemsDao) this.secondProvider.get(), (AppCoroutineDispatchers) ((javax.inject.Provider) this.thirdDependency).get());
        }
        if (i == 1) {
            return new UserAcceptTermsUseCase((UserService2) this.firstProvider.get(), (UserService) this.secondProvider.get(), (AppCoroutineDispatchers) ((javax.inject.Provider) this.thirdDependency).get());
        }
        // Kind 3, and any other value outside 0 to 2, ends up here.
        if (i != 2) {
            CloudFunctionsModule module = (CloudFunctionsModule) this.thirdDependency;
            Logger2 logger2 = (Logger2) this.firstProvider.get();
            ug.e_2 cloudFunctions = (ug.e_2) this.secondProvider.get();
            // The module is only checked for null. The repository is built from the logger and the
            // cloud functions object alone.
            Objects.requireNonNull(module);
            tn.j_2.e(logger2, "logger");
            tn.j_2.e(cloudFunctions, "cloudFunctions");
            return new FirebaseLanveTecRepositoryImpl(logger2, cloudFunctions);
        }
        // Kind 2: the second provider supplies a raw List.
        return new PlaybackOptionsRepository((DeviceInfo) this.firstProvider.get(), (List) this.secondProvider.get(), (NetworkSettings) ((javax.inject.Provider) this.thirdDependency).get());
    }
}
