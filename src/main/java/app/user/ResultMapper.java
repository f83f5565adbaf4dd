/*
 * Maps values in UserController streams, choosing by type. Type 0 ignores the incoming Long and
 * returns lm.m_2.f of the current login state. Any other type unpacks a pair, hands its second
 * element to handleAuthChange and returns its first element as the LoginResult.
 */
package app.user;

import results.LoginResult;
import app.session2.AuthState;

public final class ResultMapper implements om.f_2 {

    public final int type;
    public final UserController owner;

    public ResultMapper(UserController userController, int i) {
        this.type = i;
        this.owner = userController;
    }

    @Override // om.f_2
    public final Object apply(Object obj) {
        switch (this.type) {
            case 0:
                UserController userController = this.owner;
                Long l = (Long) obj;
                tn.j_2.e(userController, "this$0");
                tn.j_2.e(l, "it");
                return lm.m_2.f(userController.sessionManager.getLoginState());
            default:
                UserController userController2 = this.owner;
                hn.k_2 pair = (hn.k_2) obj;
                tn.j_2.e(userController2, "this$0");
                tn.j_2.e(pair, "$dstr$loginResult$userState");
                LoginResult loginResult = (LoginResult) pair.a;
                // Auth handling runs before the result is returned.
                userController2.handleAuthChange((AuthState) pair.c);
                return loginResult;
        }
    }
}
