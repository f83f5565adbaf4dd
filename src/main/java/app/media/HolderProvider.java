/*
 * Dagger factory that creates a JalleNiaViewModel from eight providers supplied positionally to
 * its constructor. get() calls six providers in field order each time and passes the other two
 * through DoubleCheck.lazy. Each call therefore returns a new view model with its own lazy
 * wrappers. The factory itself keeps no instance.
 */
package app.media;

import app.analytics2.Analytics;

import app.authui.AuthUiApi;

import javax.inject.Provider;

import app.factory2.Logger2;

import app.wiring.JalleNiaUserImagesPagingSource;
import app.wiring.JalleNiaWinnersPagingSource;

import session.SessionStateProvider;

import dagger.internal.Factory;

import app.analytics3.UserService2;

/**
 * Builds a new JalleNiaViewModel on every get(). The logger, session, media use case,
 * paging sources and analytics are resolved immediately. UserService and AuthUiApi are wrapped
 * instead of resolved.
 */
public final class HolderProvider implements Factory {
    public final Provider<Logger2> firstProvider;
    public final Provider<SessionStateProvider> secondProvider;
    public final Provider<UserService2> thirdProvider;
    public final Provider<AuthUiApi> fourthProvider;
    public final Provider<MediaUseCase> fifthProvider;
    public final Provider<JalleNiaWinnersPagingSource> sixthProvider;
    public final Provider<JalleNiaUserImagesPagingSource> seventhProvider;
    public final Provider<Analytics> eighthProvider;

    /**
     * Arguments map to fields by position, so callers must pass providers in this order. The view
     * model constructor receives them in the same order, with the third and fourth replaced by
     * lazy wrappers.
     */
    public HolderProvider(Provider<Logger2> provider, Provider<SessionStateProvider> provider2, Provider<UserService2> provider3, Provider<AuthUiApi> provider4, Provider<MediaUseCase> provider5, Provider<JalleNiaWinnersPagingSource> provider6, Provider<JalleNiaUserImagesPagingSource> provider7, Provider<Analytics> provider8) {
        this.firstProvider = provider;
        this.secondProvider = provider2;
        this.thirdProvider = provider3;
        this.fourthProvider = provider4;
        this.fifthProvider = provider5;
        this.sixthProvider = provider6;
        this.seventhProvider = provider7;
        this.eighthProvider = provider8;
    }

    @Override
    public Object get() {
        JalleNiaViewModel newInstance;
        Provider<Logger2> logger1 = this.firstProvider;
        Logger2 logger = logger1.get();
        Provider<SessionStateProvider> mSessionStateProvider = this.secondProvider;
        SessionStateProvider sessionStateProvider = mSessionStateProvider.get();
        Provider<UserService2> mUserService = this.thirdProvider;
        // UserService and AuthUiApi are passed as si.b_2.a wrappers, so their providers are not
        // called here. These view model parameters take a javax.inject.Provider rather than the service itself.
        dagger.Lazy userService = dagger.internal.DoubleCheck.lazy(mUserService);
        Provider<AuthUiApi> mAuthUiApi = this.fourthProvider;
        dagger.Lazy authUiApi = dagger.internal.DoubleCheck.lazy(mAuthUiApi);
        Provider<MediaUseCase> mediaUseCase = this.fifthProvider;
        // If a provider throws here, no view model is built, and the two lazy providers have not
        // yet been called.
        MediaUseCase mediaUseCase1 = mediaUseCase.get();
        Provider<JalleNiaWinnersPagingSource> jalleNiaWinnersPagingSource = this.sixthProvider;
        JalleNiaWinnersPagingSource winnersSource = jalleNiaWinnersPagingSource.get();
        Provider<JalleNiaUserImagesPagingSource> jalleNiaUserImagesPagingSource = this.seventhProvider;
        JalleNiaUserImagesPagingSource usersSource = jalleNiaUserImagesPagingSource.get();
        Provider<Analytics> analytics = this.eighthProvider;
        Analytics analytics1 = analytics.get();
        // Arguments follow the field order, so reordering fields or constructor parameters must be
        // done in both places.
        newInstance = new JalleNiaViewModel(logger, sessionStateProvider, userService, authUiApi, mediaUseCase1, winnersSource, usersSource, analytics1);
        return newInstance;
    }
}
