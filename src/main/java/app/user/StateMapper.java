/*
 * Maps auth and user states in UserController streams, choosing by type. Branches 0 and 2 unpack a
 * result paired with an AuthState, run handleAuthChange and return the result. Branch 1 and the
 * default decide from an AuthState whether to call a service or pass the state on unchanged in
 * ym.j_2. Freshness comes from isRefreshFresh on the last update time, and network availability
 * from networkState.isEnabled.
 */
package app.user;

import callbacks.UserRefreshCallback;
import app.dispatch.CallbackDispatcher;
import mappers.CachedStateMapper;
import mappers.UserResultMapper;
import auth3.AuthCoordinator;
import auth3.ValidUserAfterMigrationRx;
import app.user.state.UserDataState;
import app.user.state.UserState;
import app.session2.AuthState;
import app.user2.UserSessionRepository;

import java.util.Objects;

public final class StateMapper implements om.f_2 {

    public final int type;
    public final UserController owner;

    public StateMapper(UserController userController, int i) {
        this.type = i;
        this.owner = userController;
    }

    @Override // om.f_2
    public final Object apply(Object obj) {
        lm.m_2 observable;
        switch (this.type) {
            case 0:
                UserController userController = this.owner;
                hn.k_2 pair = (hn.k_2) obj;
                tn.j_2.e(userController, "this$0");
                tn.j_2.e(pair, "$dstr$userRefreshResult$userState");
                UserState userState = (UserState) pair.a;
                userController.handleAuthChange((AuthState) pair.c);
                return userState;
            case 1:
                UserController userController2 = this.owner;
                AuthState authState = (AuthState) obj;
                tn.j_2.e(userController2, "this$0");
                tn.j_2.e(authState, "userState");
                // The migration check runs only for a logged-in state whose refresh is fresh while
                // the network is enabled; every other state is passed through unchanged.
                if (!(authState instanceof AuthState.LoggedIn) || !userController2.isRefreshFresh(((AuthState.LoggedIn) authState).timeStampLastUpdate) || !userController2.networkState.isEnabled()) {
                    return new ym.j_2<>(authState);
                }
                AuthCoordinator authCoordinator = userController2.authCoordinator;
                String userId = ((AuthState.LoggedIn) authState).userInfo.id;
                Objects.requireNonNull(authCoordinator);
                tn.j_2.e(userId, "userId");
                // The check is built from the user's id and paired with a CallbackDispatcher that
                // holds the original state.
                return new ym.k_2<>(bj.e_2.N(null, new ValidUserAfterMigrationRx(authCoordinator, userId, null), 1), new CallbackDispatcher(authState, 17));
            case 2:
                UserController userController3 = this.owner;
                hn.k_2 pair2 = (hn.k_2) obj;
                tn.j_2.e(userController3, "this$0");
                tn.j_2.e(pair2, "$dstr$registerResult$userState");
                UserDataState userDataState = (UserDataState) pair2.a;
                AuthState authState2 = (AuthState) pair2.c;
                // onUserRegistered is called only for a logged-in result, and it runs before
                // handleAuthChange.
                if (authState2 instanceof AuthState.LoggedIn) {
                    userController3.sessionManager.onUserRegistered();
                }
                userController3.handleAuthChange(authState2);
                return userDataState;
            default:
                UserController userController4 = this.owner;
                AuthState authState3 = (AuthState) obj;
                tn.j_2.e(userController4, "this$0");
                tn.j_2.e(authState3, "cachedUserState");
                if (authState3 instanceof AuthState.LoggedIn) {
                    AuthState.LoggedIn loggedIn = (AuthState.LoggedIn) authState3;
                    // This is the opposite test to branch 1: a logged-in state is refreshed only
                    // when it is not fresh and the network is enabled. Example: stale with the
                    // network off returns the cached state; stale with the network on calls
                    // refreshUser.
                    if (!userController4.isRefreshFresh(loggedIn.timeStampLastUpdate) && userController4.networkState.isEnabled()) {
                        UserSessionRepository userSessionRepository = userController4.loginRegisterUseCase;
                        Objects.requireNonNull(userSessionRepository);
                        lm.m_2 refresh = userSessionRepository.userRefreshUseCase.refreshUser();
                        observable = new ym.k_2<>(new ym.f_2<>(refresh, new MultiStateConsumer(userSessionRepository, 2)), new CachedStateMapper(loggedIn, userSessionRepository, 13));
                    } else {
                        observable = new ym.j_2<>(authState3);
                    }
                } else {
                    // A state that is not logged in triggers refreshUser without checking the
                    // network, with UserRefreshCallback and UserResultMapper wrapped around the
                    // call.
                    UserSessionRepository userSessionRepository2 = userController4.loginRegisterUseCase;
                    lm.m_2 refresh2 = userSessionRepository2.userRefreshUseCase.refreshUser();
                    observable = new ym.k_2<>(new ym.h_2<>(refresh2, new UserRefreshCallback(userSessionRepository2, 9)), UserResultMapper.INSTANCE);
                }
                return observable;
        }
    }
}
