package app.media;

import app.analytics2.Analytics;

import app.authui.AuthUiApi;

import gn.a_2;

import logging.Logger;

import app.wiring.JalleNiaUserImagesPagingSource;
import app.wiring.JalleNiaWinnersPagingSource;

import session.SessionStateProvider;

import si.c_2;

import user.UserService;

/**
 * Builds a new JalleNiaViewModel on every get(). The logger, session, media use case,
 * paging sources and analytics are resolved immediately. UserService and AuthUiApi are wrapped
 * instead of resolved.
 */
public final class HolderProvider implements c_2 {
    public final a_2<Logger> firstProvider;
    public final a_2<SessionStateProvider> secondProvider;
    public final a_2<UserService> thirdProvider;
    public final a_2<AuthUiApi> fourthProvider;
    public final a_2<MediaUseCase> fifthProvider;
    public final a_2<JalleNiaWinnersPagingSource> sixthProvider;
    public final a_2<JalleNiaUserImagesPagingSource> seventhProvider;
    public final a_2<Analytics> eighthProvider;

    public HolderProvider(a_2<Logger> provider, a_2<SessionStateProvider> provider2, a_2<UserService> provider3, a_2<AuthUiApi> provider4, a_2<MediaUseCase> provider5, a_2<JalleNiaWinnersPagingSource> provider6, a_2<JalleNiaUserImagesPagingSource> provider7, a_2<Analytics> provider8) {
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
        a_2<Logger> logger1 = this.firstProvider;
        Logger logger = logger1.get();
        a_2<SessionStateProvider> mSessionStateProvider = this.secondProvider;
        SessionStateProvider sessionStateProvider = mSessionStateProvider.get();
        a_2<UserService> mUserService = this.thirdProvider;
        // UserService and AuthUiApi are passed as si.b_2.a wrappers, so their providers are not
        // called here. These view model parameters take a qi.a_2 rather than the service itself.
        qi.a_2 userService = si.b_2.a(mUserService);
        a_2<AuthUiApi> mAuthUiApi = this.fourthProvider;
        qi.a_2 authUiApi = si.b_2.a(mAuthUiApi);
        a_2<MediaUseCase> mediaUseCase = this.fifthProvider;
        MediaUseCase mediaUseCase1 = mediaUseCase.get();
        a_2<JalleNiaWinnersPagingSource> jalleNiaWinnersPagingSource = this.sixthProvider;
        // Both paging sources are fetched fresh from their providers on every call, so each view
        // model gets whatever instances those providers return.
        JalleNiaWinnersPagingSource winnersSource = jalleNiaWinnersPagingSource.get();
        a_2<JalleNiaUserImagesPagingSource> jalleNiaUserImagesPagingSource = this.seventhProvider;
        JalleNiaUserImagesPagingSource usersSource = jalleNiaUserImagesPagingSource.get();
        a_2<Analytics> analytics = this.eighthProvider;
        Analytics analytics1 = analytics.get();
        newInstance = new JalleNiaViewModel(logger, sessionStateProvider, userService, authUiApi, mediaUseCase1, winnersSource, usersSource, analytics1);
        return newInstance;
    }
}
