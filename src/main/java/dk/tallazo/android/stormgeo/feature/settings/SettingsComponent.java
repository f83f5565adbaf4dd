package dk.tallazo.android.stormgeo.feature.settings;

import app.di.AppComponent2;

/**
 * The settings screen's component: built on the app's component, it fills SettingsFragment's
 * injected fields.
 */
public interface SettingsComponent {
    void inject(SettingsFragment fragment);

    interface Builder {
        Builder coreComponent(AppComponent2 coreComponent);

        SettingsComponent build();
    }
}
