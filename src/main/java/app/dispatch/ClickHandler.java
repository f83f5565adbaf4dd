/*
 * Runs one of several screen click actions through a single listener class: the kind fixed at
 * construction picks the branch, and target is cast to the object that branch needs. Branches
 * invoke a callback, toggle a switch in a binding, go back, clear view model state, copy checkbox
 * state into two view models, act on a snackbar, or open a login flow. Each view model field is
 * checked before use; when it is unset, j_2.m is called with the field name and null is thrown, so
 * the click ends in an exception instead of acting.
 */
package app.dispatch;

import android.view.View;

import androidx.activity.ComponentActivity;

import app.auth.ui.LoginFragment;
import app.authui.AuthUiApi;
import app.authui.AuthUiViewModel;
import app.authui.seldenix.SeldenixFragment;
import app.login.model2.LoginViewModel;
import app.registration.model.RegistrationViewModel;
import app.registration.ui.RegistrationFragment;
import app.ui.binding2.RegistrationFragmentBinding;
import app.ui.binding2.SettingsBinding;
import app.ui.binding2.ToggleListBinding;
import app.ui.kidsprofile.ProfileSelectionFragment;
import app.ui.observers.PasswordEditFragment;
import app.seldenix.PaymentViewModel;

import authui.base.AuthUiPresenter;

import com.google.android.material.snackbar.Snackbar;

import selnorio.SelnoRioFragment;

import parentalcontrol.ParentalControlFragment;
import parentalcontrol2.ParentalSettingsFragment;

import tn.j_2;

/** Routes consolidated click handlers into the existing mapper/callback logic. */
public final class ClickHandler implements View.OnClickListener {
    /**
     * Chooses the onClick branch; any value outside 0 to 8 falls to the profile selection default.
     */
    public final int kind;
    public final Object target;

    public ClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View p0) {
        switch (this.kind) {
        case 0: {
            sn.a_2 onClick = (sn.a_2)this.target;
            int unused = NotificationSettingsScreen.DEFAULT_FLAGS;
            j_2.e((Object)onClick, "$onClick");
            onClick.invoke();
            return;
        }
        case 1: {
            SelnoRioFragment this$0 = (SelnoRioFragment)this.target;
            int unused2 = SelnoRioFragment.DEFAULT_SNACKBAR_FLAGS;
            j_2.e((Object)this$0, "this$0");
            SettingsBinding binding = this$0.binding;
            j_2.c((Object)binding);
            binding.firstSwitch.toggle();
            return;
        }
        case 2: {
            PasswordEditFragment this$0 = (PasswordEditFragment)this.target;
            int unused3 = PasswordEditFragment.INITIAL_FLAGS;
            j_2.e((Object)this$0, "this$0");
            // With no activity attached, the click does nothing.
            ComponentActivity activity = this$0.w();
            if (activity != null) {
                activity.onBackPressed();
                return;
            }
            return;
        }
        case 3: {
            LoginFragment this$0 = (LoginFragment)this.target;
            int unused4 = LoginFragment.NO_REQUEST;
            j_2.e((Object)this$0, "this$0");
            AuthUiPresenter presenter = this$0.loginViewModel;
            // A missing view model is not skipped: j_2.m receives the field name and then null is
            // thrown.
            if (presenter != null) {
                presenter.clearCache();
                return;
            }
            j_2.m("loginViewModel");
            throw null;
        }
        case 4: {
            ParentalControlFragment this$0 = (ParentalControlFragment)this.target;
            int unused5 = ParentalControlFragment.NO_FLAGS;
            j_2.e((Object)this$0, "this$0");
            LoginViewModel viewModel = this$0.parentalControlViewModel;
            if (viewModel != null) {
                viewModel.clearErrors();
                return;
            }
            j_2.m("parentalControlViewModel");
            throw null;
        }
        case 5: {
            ToggleListBinding binding = (ToggleListBinding)this.target;
            int unused6 = ParentalSettingsFragment.DEFAULT_VALUE;
            j_2.e((Object)binding, "$this_with");
            // Here target is the binding itself rather than a fragment, so the second switch is
            // toggled directly.
            binding.secondSwitch.toggle();
            return;
        }
        case 6: {
            RegistrationFragment this$0 = (RegistrationFragment)this.target;
            int unused7 = RegistrationFragment.DEFAULT_INDEX;
            j_2.e((Object)this$0, "this$0");
            AuthUiViewModel authViewModel = this$0.authViewModel;
            if (authViewModel == null) {
                j_2.m("authViewModel");
                throw null;
            }
            RegistrationFragmentBinding binding2 = this$0.binding;
            j_2.c((Object)binding2);
            // Order matters: the authViewModel check comes first. If registrationViewModel is
            // unset, ready has already been updated when the throw happens.
            authViewModel.ready = binding2.ageCheckBox.isChecked();
            RegistrationViewModel registrationViewModel = this$0.registrationViewModel;
            if (registrationViewModel == null) {
                j_2.m("registrationViewModel");
                throw null;
            }
            RegistrationFragmentBinding binding3 = this$0.binding;
            j_2.c((Object)binding3);
            registrationViewModel.setAgeConfirmed(binding3.ageCheckBox.isChecked());
            return;
        }
        case 7: {
            Snackbar this_apply = (Snackbar)this.target;
            int unused8 = RegistrationFragment.DEFAULT_INDEX;
            j_2.e((Object)this_apply, "$this_apply");
            this_apply.b(3);
            return;
        }
        case 8: {
            SeldenixFragment this$0 = (SeldenixFragment)this.target;
            int unused9 = SeldenixFragment.DEFAULT_INDEX;
            j_2.e((Object)this$0, "this$0");
            PaymentViewModel seldenixViewModel = this$0.seldenixViewModel;
            if (seldenixViewModel == null) {
                j_2.m("seldenixViewModel");
                throw null;
            }
            seldenixViewModel.onLinkClicked(null);
            return;
        }
        default: {
            ProfileSelectionFragment this$0 = (ProfileSelectionFragment)this.target;
            ProfileSelectionFragment.Companion companion = ProfileSelectionFragment.Companion;
            j_2.e((Object)this$0, "this$0");
            AuthUiApi authUiApi = this$0.authUiApi;
            if (authUiApi != null) {
                // Passes the fragment's q0() result, with null and 2 as the remaining arguments.
                AuthUiApi.openLoginOrWelcome(authUiApi, this$0.q0(), null, 2);
                return;
            }
            j_2.m("authUiApi");
            throw null;
        }
        }
    }
}
