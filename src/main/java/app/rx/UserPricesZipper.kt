package app.rx

import app.defaults.Coordinates
import io.reactivex.rxjava3.functions.BiFunction
import profile.state.LoginState

/**
 * Pairs the session's state with the user's access token, for the purchase screen's state
 * (SeldenixSessionMapper reads them as first and second).
 */
object UserPricesZipper : BiFunction<LoginState, String, Coordinates<LoginState, String>> {
    override fun apply(state: LoginState, token: String) = Coordinates(state, token)
}
