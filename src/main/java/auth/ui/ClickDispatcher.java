/*
 * Handles view clicks for eleven cases, choosing the action by the classId given at construction
 * and casting target to the type that action needs. Most branches forward the click to a view
 * model held by a fragment: stopping password editing, cancelling, resetting state, cancelling PIN
 * selection, or accepting updated terms. Other branches press back, toggle a settings switch, run
 * a supplied function with the clicked view, notify an adapter listener, or store a kids profile.
 * When a needed view-model field is null, the branch ends with a thrown exception instead of
 * returning normally.
 */
package auth.ui;

import android.view.View;

import androidx.activity.ComponentActivity;

import app.auth2.AuthController;
import app.authui.AuthUiViewModel;
import app.authui.PinSelectEvent;
import app.authui.seldenix.SeldenixFragment;
import app.login.model2.LoginViewModel;
import app.phoneverification.ui.PhoneVerificationFragment;
import app.terms.TermsUpdateView;
import app.ui.binding2.SettingsBinding;
import app.ui.kidsprofile.KidsProfileConfirmationFragment;
import app.ui.kidsprofile.ProfileListAdapter;
import app.ui.observers.PasswordEditFragment;
import authactions.AuthActions;
import authui.terms.TermsUpdatedFragment;
import selnorio.SelnoRioFragment;
import multistream.MultistreamFragment;
import parentalcontrol.ParentalControlFragment;
import parentalcontrol2.ParentalSettingsFragment;
import passwordedit.PasswordEditState;
import profiles.ProfileSelection;
import app.functions.l_2;
import tn.j_2;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Values 0 to 9 select their own case; any other value runs the kids-profile confirmation
     * branch.
     */
    public final int classId;
    public final Object target;

    public ClickDispatcher(Object obj, int i) {
        this.classId = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.classId) {
            case 0:
                UserEditFragment userEditFragment = (UserEditFragment) this.target;
                int constant = UserEditFragment.DEFAULT_VALUE;
                j_2.e(userEditFragment, "this$0");
                // When no activity is returned, the click does nothing.
                ComponentActivity activity = userEditFragment.w();
                if (activity != null) {
                    activity.onBackPressed();
                }
                return;
            case 1:
                SelnoRioFragment selnoRioFragment = (SelnoRioFragment) this.target;
                int constant2 = SelnoRioFragment.DEFAULT_SNACKBAR_FLAGS;
                j_2.e(selnoRioFragment, "this$0");
                SettingsBinding settingsBinding = selnoRioFragment.binding;
                // binding must be set when the click arrives; the click toggles fifthSwitch
                // instead of acting directly.
                j_2.c(settingsBinding);
                settingsBinding.fifthSwitch.toggle();
                return;
            case 2:
                PasswordEditFragment passwordEditFragment = (PasswordEditFragment) this.target;
                int constant3 = PasswordEditFragment.INITIAL_FLAGS;
                j_2.e(passwordEditFragment, "this$0");
                AuthController authController = passwordEditFragment.passwordEditViewModel;
                if (authController != null) {
                    // The passwordEditViewModel field holds an AuthController, and the click calls
                    // stop on it.
                    authController.stop();
                    return;
                } else {
                    j_2.m("passwordEditViewModel");
                    throw null;
                }
            case 3:
                MultistreamFragment multistreamFragment = (MultistreamFragment) this.target;
                int constant4 = MultistreamFragment.DEFAULT_VALUE;
                j_2.e(multistreamFragment, "this$0");
                PasswordEditState passwordEditState = multistreamFragment.viewModel;
                if (passwordEditState != null) {
                    // Here the field named viewModel holds a PasswordEditState, and the click
                    // cancels it.
                    passwordEditState.cancel();
                    return;
                } else {
                    j_2.m("viewModel");
                    throw null;
                }
            case 4:
                ParentalControlFragment parentalControlFragment = (ParentalControlFragment) this.target;
                int constant5 = ParentalControlFragment.NO_FLAGS;
                j_2.e(parentalControlFragment, "this$0");
                LoginViewModel loginViewModel = parentalControlFragment.parentalControlViewModel;
                if (loginViewModel != null) {
                    // The parentalControlViewModel field holds a LoginViewModel, and the click
                    // resets its state.
                    loginViewModel.resetState();
                    return;
                }
                j_2.m("parentalControlViewModel");
                throw null;
            case 5:
                ParentalSettingsFragment parentalSettingsFragment = (ParentalSettingsFragment) this.target;
                int constant6 = ParentalSettingsFragment.DEFAULT_VALUE;
                j_2.e(parentalSettingsFragment, "this$0");
                AuthUiViewModel authUiViewModel = parentalSettingsFragment.authViewModel;
                if (authUiViewModel != null) {
                    // Cancellation is sent as a PinSelectEvent carrying the Cancel action, with
                    // null as the second argument.
                    authUiViewModel.processResult(new PinSelectEvent(AuthActions.Cancel.INSTANCE), null);
                    return;
                } else {
                    j_2.m("authViewModel");
                    throw null;
                }
            case 6:
                PhoneVerificationFragment phoneVerificationFragment = (PhoneVerificationFragment) this.target;
                int constant7 = PhoneVerificationFragment.DEFAULT_FLAG;
                j_2.e(phoneVerificationFragment, "this$0");
                // Verification is delegated entirely to the fragment.
                phoneVerificationFragment.onVerifyClicked();
                return;
            case 7:
                TermsUpdatedFragment termsUpdatedFragment = (TermsUpdatedFragment) this.target;
                int constant8 = TermsUpdatedFragment.UNSET;
                j_2.e(termsUpdatedFragment, "this$0");
                TermsUpdateView termsUpdateView2 = termsUpdatedFragment.termsUpdatedViewModel;
                if (termsUpdateView2 != null) {
                    // Acceptance goes to the terms view model; the fragment itself does nothing
                    // more.
                    termsUpdateView2.onAcceptClicked();
                    return;
                } else {
                    j_2.m("termsUpdatedViewModel");
                    throw null;
                }
            case 8:
                // In this case target is a function rather than a fragment, and the clicked view
                // is passed to it unchanged.
                l_2 function1 = (l_2) this.target;
                int constant9 = SeldenixFragment.DEFAULT_INDEX;
                j_2.e(function1, "$tmp0");
                function1.invoke(view);
                return;
            case 9:
                ProfileListAdapter profileListAdapter = (ProfileListAdapter) this.target;
                j_2.e(profileListAdapter, "this$0");
                // Every click notifies the adapter's single listener, without passing the view or
                // any position.
                profileListAdapter.listener.onClicked();
                return;
            default:
                KidsProfileConfirmationFragment kidsProfileConfirmationFragment = (KidsProfileConfirmationFragment) this.target;
                int constant10 = KidsProfileConfirmationFragment.STYLE_NORMAL;
                j_2.e(kidsProfileConfirmationFragment, "this$0");
                // Reads the "param" parcelable into selectedProfile before calling B0(true,
                // false), so the profile is stored when that call runs; a missing key stores null.
                kidsProfileConfirmationFragment.selectedProfile = (ProfileSelection.Profile) kidsProfileConfirmationFragment.r0().getParcelable("param");
                kidsProfileConfirmationFragment.B0(true, false);
                return;
        }
    }
}
