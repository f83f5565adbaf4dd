/*
 * A component for the onboarding screen. Its factory's create takes the app component, and inject
 * copies the logger, analytics, config repository, settings store and build config into the
 * fragment. It then gives the fragment a ViewModelFactory that can build only OnboardingViewModel.
 */
package dk.tallazo.android.stormgeo.feature.onboarding;

import app.di.AppComponent2;
import app.onboarding.OnboardingViewModel;
import java.util.Collections;
import javax.inject.Provider;
import permission.KPermissionRepository;
import viewmodel.factory.ViewModelFactory;

public final class DaggerOnboardingComponent implements OnboardingComponent {
    private final AppComponent2 appComponent;

    private DaggerOnboardingComponent(AppComponent2 appComponent) {
        this.appComponent = appComponent;
    }

    public static OnboardingComponent.Factory factory() {
        // The constructor reference fits Factory's single create method, so create(appComponent)
        // returns a new component.
        return DaggerOnboardingComponent::new;
    }

    @Override
    public void inject(OnboardingFragment fragment) {
        fragment.setLogger(appComponent.getLogger());
        fragment.setAnalytics(appComponent.getAnalytics());
        fragment.setSettings(appComponent.getConfigRepository());
        // The same logger goes in a second time, here through setLog.
        fragment.setLog(appComponent.getLogger());
        fragment.setSettingsStore(appComponent.getSettingsStore());
        fragment.setBuildConfig(appComponent.getBuildConfig());
        // A new view model each time the factory is asked; the fragment's ViewModelStore keeps one.
        Provider<OnboardingViewModel> viewModelProvider = () -> new OnboardingViewModel(
                appComponent.getLogger(),
                appComponent.remoteConfigProvider.get(),
                new KPermissionRepository(appComponent.getLogger()),
                appComponent.getAppContext());
        fragment.setViewModelFactory(new ViewModelFactory(Collections.singletonMap(OnboardingViewModel.class, viewModelProvider)));
    }
}
