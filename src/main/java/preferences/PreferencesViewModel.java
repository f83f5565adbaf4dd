package preferences;

import app.analytics3.SessionViewModel;

import kotlinx.coroutines.flow.Flow;

/**
 * The web page's view model, as LoginComponent.getTwoFactorViewModel hands it out (WebviewActivity
 * reads it as webview.WebViewModel): setValue takes the page's address and whether the access
 * token goes with it, keys gives the address to load.
 */
public abstract class PreferencesViewModel extends SessionViewModel {
    public abstract void setValue(String value, boolean shouldAddAccessToken);

    public abstract Flow<String> getKeys();
}
