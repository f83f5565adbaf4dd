package app.media;

import app.authui.WelcomeEvent;
import app.authui.UIEventLogin;

/**
 * Passes only profile, login and welcome events whose auth state is not None.
 */
public final class SupportedItemFilter implements om.g_2 {
    public static final SupportedItemFilter instance = new SupportedItemFilter();

    @Override
    public final boolean test(Object obj) {
        auth.AuthUiEvent event = (auth.AuthUiEvent) obj;
        tn.j_2.e(event, "it");
        return (event instanceof profile.ProfileEvent || event instanceof UIEventLogin || event instanceof WelcomeEvent)
                && !tn.j_2.a(event.getAuthState(), auth.AuthState.None.INSTANCE);
    }
}
