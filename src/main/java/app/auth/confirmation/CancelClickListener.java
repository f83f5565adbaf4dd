/*
 * Each click runs one of six actions, chosen by the kind number given at construction, and target
 * holds the object that action works on. Kinds 0, 1 and 4 pass the click to a view model held by
 * the target fragment. Kind 2 toggles a switch in the fragment's binding, kind 3 asks the fragment
 * to request a code, and any other kind dismisses an AlertDialog. onClick casts target without
 * checking, so each kind must be paired with a target of the matching type, or a
 * ClassCastException is raised.
 */
package app.auth.confirmation;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import auth.ui.UserEditFragment;
import app.phoneverification.ui.PhoneVerificationFragment;
import app.presentation.SeldenixViewModel;
import profile.edit.ProfileEditFragment;
import app.seldenix.PaymentViewModel;
import app.authui.seldenix.SeldenixFragment;
import app.ui.binding2.SettingsBinding;
import selnorio.SelnoRioFragment;
import kotlin.jvm.internal.Intrinsics;
import profile.viewmodel.ProfileViewModel;

public final class CancelClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: values 0 to 4 have their own cases, and every other value
     * falls to the dialog-dismiss branch.
     */
    public final int kind;
    public final Object target;

    public CancelClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                ConfirmationFragment fragment = ((ConfirmationFragment) target);
                int ignored = ConfirmationFragment.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                SeldenixViewModel confirmationViewModel = fragment.confirmationViewModel;
                // When confirmationViewModel was never assigned, the branch throws instead of
                // calling onRetry, so the fragment must set that field before this listener can
                // fire.
                if (confirmationViewModel != null) {
                    confirmationViewModel.onRetry();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("confirmationViewModel");
                throw null;
            }
            case 1: {
                UserEditFragment fragment = ((UserEditFragment) target);
                int ignored = UserEditFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ProfileViewModel userEditViewModel = fragment.userEditViewModel;
                if (userEditViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("userEditViewModel");
                    throw null;
                }
                userEditViewModel.reset();
                return;
            }
            case 2: {
                SelnoRioFragment fragment = ((SelnoRioFragment) target);
                int ignored = SelnoRioFragment.DEFAULT_SNACKBAR_FLAGS;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                SettingsBinding binding = fragment.binding;
                // checkNotNull throws when the binding is null rather than silently doing nothing,
                // so the switch is only toggled while the fragment holds a binding.
                Intrinsics.checkNotNull(binding);
                binding.thirdSwitch.toggle();
                return;
            }
            case 3: {
                PhoneVerificationFragment fragment = ((PhoneVerificationFragment) target);
                int ignored = PhoneVerificationFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.onRequestCodeClicked();
                return;
            }
            case 4: {
                SeldenixFragment fragment = ((SeldenixFragment) target);
                int ignored = SeldenixFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                PaymentViewModel seldenixViewModel = fragment.seldenixViewModel;
                if (seldenixViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("seldenixViewModel");
                    throw null;
                }
                // The payment view model hears of the dismissal before the fragment closes the
                // auth flow.
                seldenixViewModel.onDismiss();
                fragment.closeAuthFlow();
                return;
            }
            default: {
                // This is the only branch whose target is a dialog rather than a fragment; the
                // companion read does not affect what happens.
                AlertDialog alertDialog = ((AlertDialog) target);
                ProfileEditFragment.Companion companion = ProfileEditFragment.companion;
                Intrinsics.checkNotNullParameter(alertDialog, "$alertDialog");
                alertDialog.dismiss();
                return;
            }
        }
    }
}
