/*
 * Maps the checked button of the user-edit gender group to a Gender value and stores it in the
 * fragment's profile view model.
 */
package auth.ui;

import android.widget.RadioGroup;

import profile.viewmodel.ProfileViewModel;

import dk.tallazo.android.stormgeo.R;

import no.tv2.android.lib.data.sumo.user.model.Gender;

import kotlin.jvm.internal.Intrinsics;

public final class GenderChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final UserEditFragment fragment;

    public GenderChangeListener(UserEditFragment userEditFragment) {
        this.fragment = userEditFragment;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        UserEditFragment userEditFragment = this.fragment;
        int constant = UserEditFragment.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(userEditFragment, "this$0");
        ProfileViewModel profileViewModel = userEditFragment.userEditViewModel;
        // A null userEditViewModel throws Kotlin's UninitializedPropertyAccessException, and
        // gender is left unchanged.
        if (profileViewModel != null) {
            // The male, female and other buttons map to MALE, FEMALE and NON_BINARY. Any other id,
            // including -1 when the group is cleared, maps to UNKNOWN.
            profileViewModel.setGender(i == R.id.authui_user_edit_gender_male ? Gender.MALE : i == R.id.authui_user_edit_gender_female ? Gender.FEMALE : i == R.id.authui_user_edit_gender_other ? Gender.NON_BINARY : Gender.UNKNOWN);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("userEditViewModel");
            throw null;
        }
    }
}
