/*
 * Clicks from auth, settings and profile screens are routed to one of eight actions, picked by the
 * kind passed with the target fragment. Each branch casts target to its own fragment type, reads
 * that fragment's view model or binding, and calls into it. A branch throws when a view model
 * field it needs is still null, rather than skipping the action. Some branches gather input first:
 * the login branch asks whether the stored address is registered to choose between a registration
 * event and a close event, and the PIN branch reads the chosen age and the entered PIN before
 * requesting a code.
 */
package app.auth.confirmation;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import dk.tallazo.android.stormgeo.R;

import app.auth.actions.AuthActions;
import app.auth.ui.LoginFragment;
import auth.ui.UserEditFragment;
import app.auth.ui2.PinSelectFragment;
import app.authui.AuthUiViewModel;
import app.authui.EditPasswordEvent;
import app.authui.RegistrationEvent;
import app.authui.UIEventLogin;
import multistream.MultistreamFragment;
import parentalcontrol.ParentalControlFragment;
import passwordedit.PasswordEditState;
import app.phoneverification.viewmodel.PhoneVerificationViewModel;
import app.registration.model.RegistrationViewModel;
import app.registration.ui.RegistrationFragment;
import app.ui.binding2.PinSelectBinding;
import app.ui.binding2.RegistrationFragmentBinding;
import app.ui.binding2.SettingsBinding;
import authui.base.AuthUiPresenter;
import selnorio.SelnoRioFragment;
import kotlin.jvm.internal.Intrinsics;
import no.tv2.android.lib.commontoolkit.extensions.KeyboardExtensionsKt;

public final class ClickListener implements View.OnClickListener {
    /**
     * Case numbers 0 to 6 pick a specific branch, and any other value is handled as a registration
     * screen.
     */
    public final int kind;
    public final Object target;

    /**
     * The constructor accepts any Fragment, so a kind that does not match the fragment's real type
     * fails only at click time, when onClick casts target.
     */
    public ClickListener(Fragment target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                ConfirmationFragment fragment = ((ConfirmationFragment) this.target);
                int ignored = ConfirmationFragment.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.dismissAuth();
                return;
            }
            case 1: {
                UserEditFragment fragment = ((UserEditFragment) this.target);
                int ignored = UserEditFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                AuthUiViewModel authViewModel = fragment.authViewModel;
                if (authViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("authViewModel");
                    throw null;
                }
                // The branch sends an edit-password event that carries the edit-user action with
                // its flag set to true; the second argument is null, so no extra data travels with
                // the event.
                authViewModel.processResult(new EditPasswordEvent(AuthActions.AuthEditUserAction.instance, true), null);
                return;
            }
            case 2: {
                SelnoRioFragment fragment = ((SelnoRioFragment) this.target);
                int ignored = SelnoRioFragment.DEFAULT_SNACKBAR_FLAGS;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                SettingsBinding binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                binding.secondSwitch.toggle();
                return;
            }
            case 3: {
                LoginFragment fragment = ((LoginFragment) this.target);
                int ignored = LoginFragment.NO_REQUEST;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                AuthUiPresenter loginViewModel = fragment.loginViewModel;
                if (loginViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loginViewModel");
                    throw null;
                }
                // If the login view model reports the stored url as registered, a registration
                // event is built from url and fallback, and the "parcel" entry of the fragment
                // arguments is passed along with it. requireArguments throws if the fragment has
                // no arguments.
                if (loginViewModel.isEmailRegistered(fragment.url)) {
                    AuthUiViewModel authViewModel = fragment.authViewModel;
                    if (authViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("authViewModel");
                        throw null;
                    }
                    authViewModel.processResult(new RegistrationEvent(AuthActions.AuthEditUserAction.instance, fragment.url, fragment.fallback, null, 8), fragment.requireArguments().getParcelable("parcel"));
                    return;
                }
                AuthUiViewModel authViewModel = fragment.authViewModel;
                if (authViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("authViewModel");
                    throw null;
                }
                // For an address that is not registered, the close action is posted through
                // setResult instead of processResult, which ends the flow.
                authViewModel.setResult(new UIEventLogin(AuthActions.AuthCloseAction.instance, null, false, 6));
                return;
            }
            case 4: {
                MultistreamFragment fragment = ((MultistreamFragment) this.target);
                int ignored = MultistreamFragment.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                PasswordEditState viewModel = fragment.viewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // viewModel must be assigned before the first click, or the branch throws before
                // submit is reached.
                viewModel.submit();
                return;
            }
            case 5: {
                ParentalControlFragment fragment = ((ParentalControlFragment) this.target);
                int ignored = ParentalControlFragment.NO_FLAGS;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                FragmentActivity activity = fragment.getActivity();
                // The keyboard is hidden only while the fragment is attached to an activity;
                // submitPin runs either way.
                if (activity != null) {
                    KeyboardExtensionsKt.hideSoftKeyboard(activity);
                }
                fragment.submitPin();
                return;
            }
            case 6: {
                PinSelectFragment fragment = ((PinSelectFragment) this.target);
                int ignored = PinSelectFragment.DEFAULT_SCREEN_ID;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    KeyboardExtensionsKt.hideSoftKeyboard(activity);
                }
                PhoneVerificationViewModel pinSelectViewModel = fragment.pinSelectViewModel;
                if (pinSelectViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pinSelectViewModel");
                    throw null;
                }
                // The spinner's selected item id is used as an index into the age_values array, so
                // the spinner items must line up one-to-one with that array. For example, item id
                // 2 passes the third age string, and an id outside the array throws
                // ArrayIndexOutOfBoundsException.
                String[] ageValues = fragment.getResources().getStringArray(R.array.age_values);
                PinSelectBinding binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                String age = ageValues[((int) binding.ageSpinner.getSelectedItemId())];
                Intrinsics.checkNotNullExpressionValue(age, "resources.getStringArray\u2026r.selectedItemId.toInt()]");
                // The calls run in a fixed order: the age string goes to setPhoneNumber, then the
                // PIN goes to requestCode, then init runs. The field is read again and
                // null-checked before each call.
                pinSelectViewModel.setPhoneNumber(age);
                PhoneVerificationViewModel pinSelectViewModel2 = fragment.pinSelectViewModel;
                if (pinSelectViewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pinSelectViewModel");
                    throw null;
                }
                PinSelectBinding binding2 = fragment.binding;
                Intrinsics.checkNotNull(binding2);
                pinSelectViewModel2.requestCode(binding2.pinInput.getPin());
                PhoneVerificationViewModel pinSelectViewModel3 = fragment.pinSelectViewModel;
                if (pinSelectViewModel3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pinSelectViewModel");
                    throw null;
                }
                pinSelectViewModel3.init();
                return;
            }
            default: {
                RegistrationFragment fragment = ((RegistrationFragment) this.target);
                int ignored = RegistrationFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                RegistrationViewModel registrationViewModel = fragment.registrationViewModel;
                if (registrationViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("registrationViewModel");
                    throw null;
                }
                RegistrationFragmentBinding binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                // The checkbox's current checked state is copied into the view model as the terms
                // flag.
                registrationViewModel.setTermsAccepted(binding.termsCheckbox.isChecked());
                return;
            }
        }
    }
}
