/*
 * RxJava predicate that passes only login or welcome auth events whose result is not
 * AuthActions.None. It holds no state and is shared through the single instance field.
 */
package app.media;

import app.authui.WelcomeEvent;
import app.authui.UIEventLogin;

public final class SupportedItemFilter implements io.reactivex.functions.Predicate {
    public static final SupportedItemFilter instance = new SupportedItemFilter();

    @Override
    public final boolean test(Object obj) {
        app.authui.events.AuthUiEvent event = (app.authui.events.AuthUiEvent) obj;
        // A null event fails here, before the type checks.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(event, "it");
        return (event instanceof UIEventLogin || event instanceof WelcomeEvent)
                && !kotlin.jvm.internal.Intrinsics.areEqual(event.getResult(), app.authui.events.AuthActions.None.INSTANCE);
    }
}
