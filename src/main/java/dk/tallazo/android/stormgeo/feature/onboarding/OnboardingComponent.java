package dk.tallazo.android.stormgeo.feature.onboarding;

import app.di.AppComponent2;

/**
 * The onboarding screen's component: built on the app's component, it fills OnboardingFragment's
 * injected fields.
 */
public interface OnboardingComponent {
    void inject(OnboardingFragment fragment);

    interface Factory {
        OnboardingComponent create(AppComponent2 appComponent);
    }
}
