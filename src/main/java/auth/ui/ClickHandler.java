/*
 * Dispatches clicks for eight cases by classId, casting target to a fragment or a binding. The
 * user-edit branch opens a birthday date picker seeded from the profile view model. The login
 * branch gathers the url argument, the typed username and an optional password and hands them to
 * the presenter. Other branches toggle switches, cancel a forgot-password flow, show the full
 * terms, pass the typed email to the welcome view model, or call B0 on the kids-profile
 * confirmation fragment.
 */
package auth.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.t_2;

import app.auth.ui.LoginFragment;
import app.authui.AuthUiViewModel;
import app.authui.UIEventForgotPassword;
import profile.viewmodel.ProfileViewModel;
import app.ui.binding2.LoginFormBinding;
import app.ui.binding2.SettingsBinding;
import app.ui.binding2.SettingsFormBinding;
import app.ui.binding2.ToggleListBinding;
import app.ui.binding2.WelcomeBinding;
import app.ui.kidsprofile.KidsProfileConfirmationFragment;
import app.ui.observers.PasswordEditFragment;
import authactions.AuthActions;
import authui.base.AuthUiPresenter;
import authui.terms.TermsUpdatedFragment;
import authui.welcome.WelcomeFragment;
import selnorio.SelnoRioFragment;
import no.tv2.android.lib.commontoolkit.extensions.KeyboardExtensionsKt;
import parentalcontrol2.ParentalSettingsFragment;
import tn.j_2;
import welcome.WelcomeViewModel;

import com.google.android.material.textfield.TextInputLayout;

import dk.tallazo.android.stormgeo.R;

import j$.time.LocalDate;

public final class ClickHandler implements View.OnClickListener {
    public final int classId;
    public final Object target;

    public ClickHandler(Object obj, int i) {
        this.classId = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only the login branch uses these two: str holds the url argument and str2 the optional
        // password.
        String str;
        String str2;
        switch (this.classId) {
            case 0:
                UserEditFragment userEditFragment = (UserEditFragment) this.target;
                int constant = UserEditFragment.DEFAULT_VALUE;
                j_2.e(userEditFragment, "this$0");
                t_2 activity = userEditFragment.w();
                if (activity != null) {
                    KeyboardExtensionsKt.hideSoftKeyboard(activity);
                }
                SettingsFormBinding settingsFormBinding = userEditFragment.binding;
                j_2.c(settingsFormBinding);
                TextInputLayout textInputLayout = settingsFormBinding.authuiUserEditEditBirthday;
                j_2.d(textInputLayout, "binding.authuiUserEditEditBirthday");
                textInputLayout.setError("");
                // Without a context the click ends after hiding the keyboard and setting the
                // birthday error, and no dialog is shown.
                Context context = userEditFragment.y();
                if (context != null) {
                    ProfileViewModel profileViewModel = userEditFragment.userEditViewModel;
                    if (profileViewModel != null) {
                        LocalDate birthDate = profileViewModel.getBirthDate();
                        // When no birth date is stored, the picker opens on a fixed fallback date.
                        if (birthDate == null) {
                            birthDate = LocalDate.of(1992, 9, 5);
                        }
                        // DatePickerDialog months count from zero while LocalDate months count
                        // from one, so month 9 is passed as 8. The fragment itself is registered
                        // as the date-set listener.
                        DatePickerDialog datePickerDialog = new DatePickerDialog(context, R.style.Theme_Sumo_Dialog_Calendar, userEditFragment, birthDate.getYear(), birthDate.getMonthValue() - 1, birthDate.getDayOfMonth());
                        datePickerDialog.show();
                        try {
                            // Clicks the first touchable view of the picker after showing it. Any
                            // exception, such as an empty touchables list, is swallowed and the
                            // dialog stays open.
                            View view2 = datePickerDialog.getDatePicker().getTouchables().get(0);
                            view2.performClick();
                            return;
                        } catch (Exception unused) {
                            return;
                        }
                    } else {
                        j_2.m("userEditViewModel");
                        throw null;
                    }
                } else {
                    return;
                }
            case 1:
                SelnoRioFragment selnoRioFragment = (SelnoRioFragment) this.target;
                int constant2 = SelnoRioFragment.DEFAULT_SNACKBAR_FLAGS;
                j_2.e(selnoRioFragment, "this$0");
                SettingsBinding settingsBinding = selnoRioFragment.binding;
                j_2.c(settingsBinding);
                settingsBinding.fourthSwitch.toggle();
                return;
            case 2:
                PasswordEditFragment passwordEditFragment = (PasswordEditFragment) this.target;
                int constant3 = PasswordEditFragment.INITIAL_FLAGS;
                j_2.e(passwordEditFragment, "this$0");
                AuthUiViewModel authUiViewModel = passwordEditFragment.authViewModel;
                if (authUiViewModel != null) {
                    // Backing out sends a UIEventForgotPassword carrying the Cancel action to the
                    // auth view model.
                    authUiViewModel.processResult(new UIEventForgotPassword(AuthActions.Cancel.INSTANCE, true, null, 4), null);
                    return;
                } else {
                    j_2.m("authViewModel");
                    throw null;
                }
            case 3:
                LoginFragment loginFragment = (LoginFragment) this.target;
                int constant4 = LoginFragment.NO_REQUEST;
                j_2.e(loginFragment, "this$0");
                t_2 activity2 = loginFragment.w();
                if (activity2 != null) {
                    KeyboardExtensionsKt.hideSoftKeyboard(activity2);
                }
                LoginFormBinding loginFormBinding = loginFragment.binding;
                j_2.c(loginFormBinding);
                // String.valueOf turns a null getText() into the text "null" rather than an empty
                // string.
                String valueOf = String.valueOf(loginFormBinding.usernameInput.getText());
                AuthUiPresenter authUiPresenter = loginFragment.loginViewModel;
                if (authUiPresenter == null) {
                    j_2.m("loginViewModel");
                    throw null;
                }
                Bundle bundle = loginFragment.g;
                // A missing arguments Bundle or a missing url key gives an empty url.
                if (bundle == null || (str = bundle.getString("url")) == null) {
                    str = "";
                }
                LoginFormBinding loginFormBinding2 = loginFragment.binding;
                j_2.c(loginFormBinding2);
                View view3 = loginFormBinding2.authuiLoginLayoutPasswordForgotten;
                j_2.d(view3, "binding.authuiLoginLayoutPasswordForgotten");
                // The password is read only while the password-forgotten layout is VISIBLE (value
                // 0); otherwise null is sent in its place.
                boolean z = view3.getVisibility() == 0;
                if (z) {
                    LoginFormBinding loginFormBinding3 = loginFragment.binding;
                    j_2.c(loginFormBinding3);
                    str2 = String.valueOf(loginFormBinding3.passwordInput.getText());
                } else {
                    str2 = null;
                }
                // Arguments are passed in the order url, username, optional password.
                authUiPresenter.updateProfile(str, valueOf, str2);
                return;
            case 4:
                ToggleListBinding toggleListBinding = (ToggleListBinding) this.target;
                int constant5 = ParentalSettingsFragment.DEFAULT_VALUE;
                j_2.e(toggleListBinding, "$this_with");
                // This case's target is a binding, not a fragment, and the click toggles its first
                // switch.
                toggleListBinding.firstSwitch.toggle();
                return;
            case 5:
                TermsUpdatedFragment termsUpdatedFragment = (TermsUpdatedFragment) this.target;
                int constant6 = TermsUpdatedFragment.UNSET;
                j_2.e(termsUpdatedFragment, "this$0");
                termsUpdatedFragment.showFullTerms();
                return;
            case 6:
                WelcomeFragment welcomeFragment = (WelcomeFragment) this.target;
                int constant7 = WelcomeFragment.DEFAULT_INT;
                j_2.e(welcomeFragment, "this$0");
                WelcomeViewModel welcomeViewModel = welcomeFragment.welcomeViewModel;
                if (welcomeViewModel != null) {
                    WelcomeBinding welcomeBinding = welcomeFragment.binding;
                    j_2.c(welcomeBinding);
                    // Sends the current email text on every click, even when it has not changed.
                    welcomeViewModel.onEmailChanged(String.valueOf(welcomeBinding.emailInput.getText()));
                    return;
                }
                j_2.m("welcomeViewModel");
                throw null;
            default:
                KidsProfileConfirmationFragment kidsProfileConfirmationFragment = (KidsProfileConfirmationFragment) this.target;
                int constant8 = KidsProfileConfirmationFragment.STYLE_NORMAL;
                j_2.e(kidsProfileConfirmationFragment, "this$0");
                kidsProfileConfirmationFragment.B0(true, false);
                return;
        }
    }
}
