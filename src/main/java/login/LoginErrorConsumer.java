/*
 * Handles a failed login request by turning the Throwable into a UI state on the view model's
 * loadingState and, except for the unknown-user result, a navigation event on its events. An HTTP
 * 404 means no account exists for the address, and it leads to the website, an unknown-user
 * message or registration, depending on the registration flag and the validator. Every other error
 * shows a general message and opens the website.
 */
package login;

import dk.tallazo.android.stormgeo.R;

import io.reactivex.functions.Consumer;

import retrofit2.HttpException;

import welcome.WelcomeContract;

public final class LoginErrorConsumer implements Consumer {
    public final WelcomeViewModel viewModel;
    /**
     * When true, a 404 never leads to registration or to the validator check.
     */
    public final boolean registrationDisabled;
    public final String address;

    @Override
    public final void accept(Object obj) {
        WelcomeViewModel welcomeViewModel = this.viewModel;
        boolean registrationDisabled = this.registrationDisabled;
        String address = this.address;
        Throwable error = (Throwable) obj;
        HttpException httpException = error instanceof HttpException ? (HttpException) error : null;
        // A non-HTTP error yields code 0, so a network failure such as an IOException takes the
        // general-error branch; only status 404 counts as not found.
        boolean notFound = (httpException != null ? httpException.code() : 0) == 404;

        // No account exists for this address.
        if (notFound) {

            // Posted before the branch choice, so every 404 outcome first gets a state with false
            // and no message.
            welcomeViewModel.loadingState.l(new WelcomeContract.InteractionState(false, null, 2));

            // Registration is disabled: show the error and open the website.
            if (registrationDisabled) {
                WelcomeContract.InteractionState interactionState = new WelcomeContract.InteractionState(false, welcomeViewModel.stringProvider.getString(R.string.error_login_registration_disabled));
                welcomeViewModel.loadingState.l(interactionState);

                WelcomeContract.WelcomeNavigation.OpenWebsite openWebsite = new WelcomeContract.WelcomeNavigation.OpenWebsite(address);
                welcomeViewModel.events.l(openWebsite);

            // The address is not accepted as an e-mail address: report an unknown user name.
            } else if (welcomeViewModel.validator.isInvalidEmail(address)) {
                WelcomeContract.InteractionState interactionState2 = new WelcomeContract.InteractionState(false, welcomeViewModel.stringProvider.getString(R.string.error_login_username_not_found));
                welcomeViewModel.loadingState.l(interactionState2);

            // Otherwise start registration with this address.
            } else {

                // Clear a possible error from a previous attempt
                welcomeViewModel.loadingState.l(new WelcomeContract.InteractionState(false, null, 2));

                WelcomeContract.WelcomeNavigation.OpenRegister openRegister = new WelcomeContract.WelcomeNavigation.OpenRegister(address);
                welcomeViewModel.events.l(openRegister);
            }

        // Any other error: show a general message and open the website.
        } else {
            WelcomeContract.InteractionState interactionState3 = new WelcomeContract.InteractionState(false, welcomeViewModel.stringProvider.getString(R.string.error_general_message));
            welcomeViewModel.loadingState.l(interactionState3);

            WelcomeContract.WelcomeNavigation.OpenWebsite openWebsite2 = new WelcomeContract.WelcomeNavigation.OpenWebsite(address);
            welcomeViewModel.events.l(openWebsite2);
        }
    }

    /**
     * The values are fixed here, so a new consumer is needed for another address or flag.
     */
    public LoginErrorConsumer(WelcomeViewModel welcomeViewModel, boolean registrationDisabled, String address) {
        this.viewModel = welcomeViewModel;
        this.registrationDisabled = registrationDisabled;
        this.address = address;
    }
}
