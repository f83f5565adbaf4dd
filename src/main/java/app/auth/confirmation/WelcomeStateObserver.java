/*
 * Values pushed to an androidx Observer are applied to auth and profile screens, with kind
 * choosing the branch and target being the object it updates. Each onChanged call casts both
 * target and the new value to the types its branch expects. A url string opens a web page, an
 * edit-form message sets field errors or finishes editing, and a multistream state fills texts. A
 * boolean toggles loading, a welcome data state fills the welcome screen, and a list of profiles
 * switches between empty and populated layouts. Kind 5 wraps a function that receives each
 * non-null value. Pairing a kind with the wrong target or value type raises ClassCastException.
 */
package app.auth.confirmation;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Observer;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import dk.tallazo.android.stormgeo.R;

import app.auth.actions.AuthActions;
import auth.ui.ClickHandler;
import auth.ui.SnackbarClickListener;
import auth.ui.UserEditFragment;
import app.authui.AuthLabelsProvider;
import app.authui.AuthUiViewModel;
import app.authui.UIEventEditUser;
import app.background.ImageSource;
import app.enums.TextThemeChecker;
import app.image2.ImageLoader;
import app.imaging.ImageBinder;
import app.login.model.LoginMetadata;
import app.motion.IntHashing;
import multistream.MultistreamFragment;
import parentalcontrol.ParentalControlFragment;
import passwordedit.PasswordEditState;
import profile.edit.ProfileEditFragment;
import registration.EditFormMessage;
import registration.EditFormState;
import app.theme.ThemeColors;
import app.ui.binding.ToolbarBinding;
import app.ui.binding2.ProgressDialogBinding;
import app.ui.binding2.SettingsFormBinding;
import app.ui.binding2.WelcomeBinding;
import app.ui.kidsprofile.ProfileSelectionFragment;
import authui.welcome.ActionSwitchMap;
import authui.welcome.WelcomeFragment;
import welcome.WelcomeViewModel;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import no.tv2.android.lib.authui.WebviewActivity;
import no.tv2.android.lib.commonui.Tv2TextView;

import java.util.List;
import java.util.Objects;

public final class WelcomeStateObserver implements Observer {
    /**
     * Branch selector for onChanged: values 0 to 6 have their own cases, and any other value is
     * handled as a profile-selection update.
     */
    public final int kind;
    public final Object target;

    public WelcomeStateObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object newValue) {
        // This stays null unless the snackbar's layout params are FrameLayout ones, so the gravity
        // change below is skipped for any other layout type.
        FrameLayout.LayoutParams params = null;
        switch (this.kind) {
            case 0: {
                ConfirmationFragment fragment = ((ConfirmationFragment) this.target);
                String url = ((String) newValue);
                int ignored = ConfirmationFragment.DEFAULT_FLAGS;
                Objects.requireNonNull(fragment);
                // The received url opens in WebviewActivity, with an extra asking that activity to
                // include the access token.
                Intent intent = new Intent(fragment.getActivity(), WebviewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("include_access_token", true);
                fragment.startActivity(intent);
                return;
            }
            case 1: {
                UserEditFragment fragment = ((UserEditFragment) this.target);
                EditFormMessage message = ((EditFormMessage) newValue);
                int ignored = UserEditFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(message, "it");
                if (message instanceof EditFormMessage.Edit) {
                    EditFormState state = ((EditFormMessage.Edit) message).editFormState;
                    // A non-empty general error is shown as a snackbar with a close-icon action;
                    // nothing is shown when the fragment currently has no view.
                    if (state.errorGeneral.length() > 0) {
                        View fragmentView = fragment.getView();
                        if (fragmentView != null) {
                            Snackbar snackbar = Snackbar.make(fragmentView, state.errorGeneral, 0);
                            // The ImageSpan covers the single space over range 0 to 1 and draws it
                            // as the close icon, so the action shows an icon instead of text.
                            SpannableStringBuilder closeIcon = new SpannableStringBuilder(" ");
                            closeIcon.setSpan(new ImageSpan(snackbar.getContext(), R.drawable.ic_close_warning), 0, 1, 33);
                            snackbar.setAction(closeIcon, new SnackbarClickListener(snackbar, 0));
                            ViewGroup.LayoutParams layoutParams = snackbar.getView().getLayoutParams();
                            if (layoutParams instanceof FrameLayout.LayoutParams) {
                                params = (FrameLayout.LayoutParams) layoutParams;
                            }
                            if (params != null) {
                                params.gravity = 48;
                            }
                            snackbar.setAnimationMode(1);
                            Context context = snackbar.getContext();
                            Object themeColors = ThemeColors.instance;
                            snackbar.l(ThemeColors.ColorResolver.resolve(context, R.color.branding_notification_warning));
                            snackbar.m(ThemeColors.ColorResolver.resolve(snackbar.getContext(), R.color.branding_black));
                            snackbar.n();
                        }
                    }

                    // Field errors are reapplied on every Edit message, whether or not a snackbar
                    // was shown, so each new state replaces the errors left by the previous one.
                    SettingsFormBinding binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    TextInputLayout mobileNumber = binding.authuiUserEditEditMobileNumber;
                    Intrinsics.checkNotNullExpressionValue(mobileNumber, "authuiUserEditEditMobileNumber");
                    mobileNumber.setError(state.errorMobileNumber);
                    TextInputLayout firstName = binding.authuiUserEditEditFirstName;
                    Intrinsics.checkNotNullExpressionValue(firstName, "authuiUserEditEditFirstName");
                    firstName.setError(state.errorFirstName);
                    TextInputLayout lastName = binding.authuiUserEditEditLastName;
                    Intrinsics.checkNotNullExpressionValue(lastName, "authuiUserEditEditLastName");
                    lastName.setError(state.errorLastName);
                    TextInputLayout birthday = binding.authuiUserEditEditBirthday;
                    Intrinsics.checkNotNullExpressionValue(birthday, "authuiUserEditEditBirthday");
                    birthday.setError(state.errorDateOfBirth);
                    // The gender error goes into the help text rather than into an input layout,
                    // and the continue button follows the state's enabled flag.
                    binding.helpText.setText(state.errorGender);
                    binding.thirdButton.setEnabled(state.buttonContinueEnabled);
                    SettingsFormBinding binding2 = fragment.binding;
                    Intrinsics.checkNotNull(binding2);
                    // An Edit message removes the footer frame from layout (8), and a Success
                    // message shows it again (0).
                    binding2.footerFrame.setVisibility(8);
                }
                else if (Intrinsics.areEqual(message, EditFormMessage.Success.instance)) {
                    SettingsFormBinding binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    binding.footerFrame.setVisibility(0);
                }
                else if (Intrinsics.areEqual(message, EditFormMessage.Cancel.instance)) {
                    AuthUiViewModel authViewModel = fragment.authViewModel;
                    if (authViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("authViewModel");
                        throw null;
                    }
                    authViewModel.setResult(new UIEventEditUser(AuthActions.AuthEmailAction.instance));
                    ComponentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        activity.onBackPressed();
                    }
                }

                return;
            }
            case 2: {
                MultistreamFragment fragment = ((MultistreamFragment) this.target);
                PasswordEditState.MultistreamState state = ((PasswordEditState.MultistreamState) newValue);
                ProgressDialogBinding binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                // All texts are set first, then the description and accept button are hidden when
                // their text is empty, and finally the progress bar is hidden and the content
                // shown, so the content appears already filled.
                binding.footerText.setText(state.title);
                binding.authuiMultiDescription.setText(state.message);
                binding.titleText.setText(state.continueWatching);
                binding.secondaryButton.setText(state.buttonPlayLocal);
                binding.authuiMultiButtonAccept.setText(state.buttonSeldenix);
                View description = binding.authuiMultiDescription;
                Intrinsics.checkNotNullExpressionValue(description, "authuiMultiDescription");
                // For example, an empty message gives visibility 8 and removes the description;
                // any non-empty message gives 0 and shows it. The accept button below follows the
                // same rule.
                description.setVisibility(state.message.length() > 0 ? 0 : 8);
                View acceptButton = binding.authuiMultiButtonAccept;
                Intrinsics.checkNotNullExpressionValue(acceptButton, "authuiMultiButtonAccept");
                acceptButton.setVisibility(state.buttonSeldenix.length() > 0 ? 0 : 8);
                binding.progressBar.hide();
                View content = binding.authuiMultiLayoutContent;
                Intrinsics.checkNotNullExpressionValue(content, "authuiMultiLayoutContent");
                content.setVisibility(0);
                return;
            }
            case 3: {
                ParentalControlFragment fragment = ((ParentalControlFragment) this.target);
                Boolean loading = ((Boolean) newValue);
                int ignored = ParentalControlFragment.NO_FLAGS;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(loading, "it");
                // A null value throws at the check above, before it reaches setLoadingVisible.
                fragment.setLoadingVisible(loading);
                return;
            }
            case 4: {
                WelcomeFragment fragment = ((WelcomeFragment) this.target);
                WelcomeViewModel.DataState state = ((WelcomeViewModel.DataState) newValue);
                WelcomeBinding binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                ImageBinder imageBinder = ImageBinder.ALTERNATE;
                AppCompatImageView assetImage = binding.authuiWelcomeAssetImage;
                Intrinsics.checkNotNullExpressionValue(assetImage, "authuiWelcomeAssetImage");
                ImageSource imageSource = state.backgroundImageSource;
                ImageLoader imageLoader = fragment.imageLoader;
                if (imageLoader == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("imageLoader");
                    throw null;
                }
                // The background image is loaded into the asset image view through the fragment's
                // image loader, which must be set before the first state arrives.
                ImageBinder.loadImage(imageBinder, assetImage, imageSource, imageLoader, null, 8);
                TextView infoText = binding.authuiWelcomeTextInfo;
                Intrinsics.checkNotNullExpressionValue(infoText, "authuiWelcomeTextInfo");
                int welcomeTextVariant = state.welcomeTextVariant;
                AuthLabelsProvider labels = fragment.getAuthLabelsProvider();
                TextThemeChecker.checkNotNull(welcomeTextVariant, "welcomeTextVariant");
                String welcomeText;
                // The variant is turned into its ordinal, then passed through ACTION_MAP to a case
                // number from 1 to 4 that picks one of four label texts. Any other mapped value
                // throws NoWhenBranchMatchedException.
                switch (ActionSwitchMap.ACTION_MAP[IntHashing.ordinal(welcomeTextVariant)]) {
                    case 1: {
                        welcomeText = labels.getTextVariantOne();
                        break;
                    }
                    case 2: {
                        welcomeText = labels.getTextVariantTwo();
                        break;
                    }
                    case 3: {
                        welcomeText = labels.getTextVariantThree();
                        break;
                    }
                    case 4: {
                        welcomeText = labels.getTextVariantFour();
                        break;
                    }
                    default: {
                        throw new NoWhenBranchMatchedException();
                    }
                }

                infoText.setText(welcomeText);
                WelcomeViewModel.WelcomeReason reason = state.reason;
                TextView reasonText = binding.authuiWelcomeTextReason;
                Intrinsics.checkNotNullExpressionValue(reasonText, "authuiWelcomeTextReason");
                // The labels' default reason is kept unless the state's reason has a non-empty
                // value; that value is then parsed as HTML. API level 24 and above use the
                // fromHtml overload that takes flags, and older releases use the single-argument
                // form.
                CharSequence reasonValue = fragment.getAuthLabelsProvider().getDefaultReason();
                Objects.requireNonNull(reason);
                Intrinsics.checkNotNullParameter(reasonValue, "default");
                String reasonHtml = reason.value;
                if (reasonHtml != null && reasonHtml.length() != 0) {
                    String html = reason.value;
                    if (Build.VERSION.SDK_INT >= 24) {
                        reasonValue = Html.fromHtml(html, 0);
                    }
                    else {
                        reasonValue = Html.fromHtml(html);
                    }
                }

                reasonText.setText(reasonValue);
                // The email field and bottom text are made visible here; the bottom text may be
                // hidden again at the end of this branch.
                View editEmail = binding.authuiWelcomeEditEmail;
                Intrinsics.checkNotNullExpressionValue(editEmail, "authuiWelcomeEditEmail");
                editEmail.setVisibility(0);
                View textBottom = binding.authuiWelcomeTextBottom;
                Intrinsics.checkNotNullExpressionValue(textBottom, "authuiWelcomeTextBottom");
                textBottom.setVisibility(0);
                // Each arriving state sets a new ClickHandler of kind 6 on the next button,
                // replacing the earlier listener.
                binding.nextButton.setOnClickListener(new ClickHandler(fragment, 6));
                String bottomTextLabel = state.bottomTextLabel;
                WelcomeBinding binding2 = fragment.binding;
                Intrinsics.checkNotNull(binding2);
                Button nextButton = binding2.nextButton;
                String buttonText = fragment.getAuthLabelsProvider().getButtonText();
                // If the labels provider gives an empty button text, the registration next-button
                // string is used instead.
                nextButton.setText(buttonText.length() == 0 ? fragment.getString(R.string.registration_create_password_button_next) : buttonText);
                WelcomeBinding binding3 = fragment.binding;
                Intrinsics.checkNotNull(binding3);
                Tv2TextView bottomText = binding3.authuiWelcomeTextBottom;
                Intrinsics.checkNotNullExpressionValue(bottomText, "bottomText");
                LoginMetadata metadata = fragment.getWelcomeParcel();
                // Visibility flag for the bottom text. It is set only when metadata exists with
                // showBrandInfo and the bottom text shown is non-empty.
                int bottomTextVisible = 1;
                if (metadata != null && metadata.showBrandInfo) {
                    // When the state's label is null, the labels provider's default bottom text is
                    // used, and the chosen text is rendered with links.
                    String bottomLabel = bottomTextLabel == null ? fragment.getAuthLabelsProvider().getDefaultBottomText() : bottomTextLabel;
                    Tv2TextView.Companion companion = Tv2TextView.Companion;
                    bottomText.setTextWithLinks(bottomLabel, fragment, null, null);
                    if (bottomLabel.length() <= 0) {
                        bottomTextVisible = 0;
                    }
                }
                else {
                    bottomTextVisible = 0;
                }

                // For example, metadata with showBrandInfo true and a label "Info" keeps the flag
                // at 1, giving visibility 0; missing metadata gives 8.
                bottomText.setVisibility(bottomTextVisible != 0 ? 0 : 8);
                return;
            }
            case 5: {
                Function1 body = ((Function1) this.target);
                Intrinsics.checkNotNullParameter(body, "$body");
                // Null values are dropped here, so body only ever receives non-null values.
                if (newValue != null) {
                    body.invoke(newValue);
                }

                return;
            }
            case 6: {
                ProfileEditFragment fragment = ((ProfileEditFragment) this.target);
                // A null value throws NullPointerException when it is unboxed here.
                boolean visible = (Boolean) newValue;
                ProfileEditFragment.Companion companion = ProfileEditFragment.companion;
                fragment.getBinding2().loadingView.setVisibility(visible ? 0 : 8);
                return;
            }
            default: {
                ProfileSelectionFragment fragment = ((ProfileSelectionFragment) this.target);
                List profiles = ((List) newValue);
                ProfileSelectionFragment.Companion companion = ProfileSelectionFragment.Companion;
                ToolbarBinding binding = fragment.getBinding3();
                // An empty list hides the edit menu and both containers, and shows the button in
                // their place.
                if (profiles.isEmpty()) {
                    fragment.setEditMenuVisible(false);
                    binding.button.setVisibility(0);
                    binding.container.setVisibility(8);
                    binding.rightContainer.setVisibility(8);
                }
                else {
                    // In simple layout mode the container's visibility is left unchanged, and the
                    // edit menu is turned on only while actionModeHelper is null.
                    if (!fragment.simpleLayout) {
                        binding.container.setVisibility(0);
                    }

                    if (fragment.actionModeHelper == null) {
                        fragment.setEditMenuVisible(true);
                    }

                    binding.button.setVisibility(8);
                    binding.rightContainer.setVisibility(0);
                    // The profiles are handed on with true only after the views have been switched
                    // to the populated layout.
                    fragment.updateProfiles(profiles, true);
                }

                return;
            }
        }
    }
}
