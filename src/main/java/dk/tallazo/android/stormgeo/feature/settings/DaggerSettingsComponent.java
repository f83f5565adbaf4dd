/*
 * A component for the settings screen built on the app component. The builder requires that
 * component, and inject fills the fragment's analytics, logger, settings store and build config.
 * It then gives the fragment a ViewModelFactory for SettingsViewModel alone, built from nine
 * values read from the app component whenever the factory asks for it.
 */
package dk.tallazo.android.stormgeo.feature.settings;

import app.di.AppComponent2;
import java.util.Collections;
import java.util.Objects;
import javax.inject.Provider;
import presentation.SettingsViewModel;
import viewmodel.factory.ViewModelFactory;

public final class DaggerSettingsComponent implements SettingsComponent {
    private final AppComponent2 coreComponent;

    private DaggerSettingsComponent(AppComponent2 coreComponent) {
        this.coreComponent = coreComponent;
    }

    public static SettingsComponent.Builder builder() {
        // Each call returns a fresh builder with no component set.
        return new Builder();
    }

    @Override
    public void inject(SettingsFragment fragment) {
        fragment.setAnalytics(coreComponent.getAnalytics());
        fragment.setLog(coreComponent.getLogger());
        fragment.setSettingsStore(coreComponent.getSettingsStore());
        fragment.setBuildConfig(coreComponent.getBuildConfig());
        // A new view model each time the factory is asked; the fragment's ViewModelStore keeps one.
        Provider<SettingsViewModel> viewModelProvider = () -> new SettingsViewModel(
                coreComponent.getLogger(),
                coreComponent.getSettingsStore(),
                coreComponent.getConfigRepository(),
                coreComponent.getAndroidUtil(),
                coreComponent.createLocationRepository(),
                coreComponent.getLocationsDao(),
                coreComponent.getWorkScheduler(),
                coreComponent.getDispatchers(),
                coreComponent.getBuildConfig());
        fragment.setViewModelFactory(new ViewModelFactory(Collections.singletonMap(SettingsViewModel.class, viewModelProvider)));
    }

    private static final class Builder implements SettingsComponent.Builder {
        private AppComponent2 coreComponent;

        @Override
        public Builder coreComponent(AppComponent2 coreComponent) {
            // Null is rejected here when it is passed, so build's own check only fails if
            // coreComponent was never called.
            this.coreComponent = Objects.requireNonNull(coreComponent);
            return this;
        }

        @Override
        public SettingsComponent build() {
            // build throws with the message "AppComponent2 must be set" when it runs before
            // coreComponent.
            return new DaggerSettingsComponent(Objects.requireNonNull(coreComponent, "AppComponent2 must be set"));
        }
    }
}
