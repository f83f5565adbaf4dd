/*
 * Turns values emitted by observed data sources into view updates and navigation events for
 * several auth and profile screens, using one Observer implementation. The constructor stores a
 * fragment and an integer kind. Each call to onChanged switches on that kind, casts the stored
 * fragment and the emitted value to the pair for that branch, and then either writes the value
 * into the fragment's view binding or passes an event on to a view model or activity. Apart from
 * the two final fields nothing is kept between calls, so each emission is handled on its own. Most
 * branches call checkNotNull on the fragment's binding field, which throws when it is null, so
 * they expect to run while the fragment's view is bound.
 */
package app.ui.observers;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import adapters.AvatarsAdapter;
import adapters.ColorsAdapter;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import dk.tallazo.android.stormgeo.R;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.garrinia.SeldenixAction;

import upsalestate.SeldenixModel;

import app.authui.AuthUiViewModel;
import app.authui.EditPasswordEvent;
import app.authui.WelcomeEvent;

import app.ui.binding2.ButtonFormBinding;
import app.ui.binding2.LoginFormBinding;
import app.ui.binding2.RegistrationFragmentBinding;
import app.ui.binding2.SeldenixBinding;

import auth.ui.ClickDispatcher;
import auth.ui.SnackbarClickListener;

import authui.welcome.WelcomeFragment;

import app.auth.ui.LoginFragment;

import app.registration.ui.RegistrationFragment;

import app.authui.seldenix.SeldenixFragment;

import app.ui.kidsprofile.ProfileSelectionFragment;

import authflow.AuthActions;

import passwordstate.ConsentState;
import passwordstate.ValidationErrors;

import profiles.Profile;

import no.tv2.android.lib.authui.WebviewActivity;
import no.tv2.android.lib.commonui.Tv2TextView;
import no.tv2.lib.auth.profiles.ui.layout.ProfileView;

import app.player.profile.UiEventProfileEditor;

import login4.LoginValidationState;

import colors.ThemeColors;

import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;

import profilestate.ProfileEditState;

import profile.edit.ProfileEditFragment;

/**
 * One observer class serves several fragments. The kind picks the branch, and target and value
 * must match it: 0 is PasswordEditFragment with ConsentState, 1 is LoginFragment with
 * LoginValidationState, 2 is RegistrationFragment with Boolean, 3 is SeldenixFragment with
 * SeldenixModel.DialogState, 4 is WelcomeFragment with a String url, 5 is ProfileEditFragment with
 * ProfileEditState, and any other kind is ProfileSelectionFragment with Boolean. A mismatch throws
 * ClassCastException.
 */
public final class ScreenObserver implements Observer {
    /**
     * Picks the switch branch in onChanged and is fixed at construction. Values 0 to 5 each have
     * their own branch, and every other int falls through to the default branch.
     */
    public final int kind;
    /**
     * The fragment given to the constructor, kept as Object and cast in onChanged to the class
     * that matches kind.
     */
    public final Object target;

    /**
     * Only stores its arguments and checks nothing, so no work or validation happens until the
     * first value is delivered.
     */
    public ScreenObserver(Fragment fragment, int kindValue) {
        this.kind = kindValue;
        this.target = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // 8 matches View.GONE and 0 matches View.VISIBLE when passed to setVisibility. params
        // starts as null so the snackbar can only be moved when its layout params turn out to be
        // FrameLayout params.
        int kind = this.kind;
        int one = 1;
        FrameLayout.LayoutParams params = null;
        String emptyString = "";
        int goneValue = 8;
        switch (kind) {
            case 0:
                {
                    // The consent state is handled in four shapes: Errors, Loading, Launch and
                    // Close. Any other value falls through every test and changes nothing.
                    PasswordEditFragment passwordFragment = (PasswordEditFragment)this.target;
                    ConsentState state = (ConsentState)value;
                    int flags = PasswordEditFragment.INITIAL_FLAGS;
                    Intrinsics.checkNotNullParameter(passwordFragment, "this$0");
                    Intrinsics.checkNotNullExpressionValue(state, "it");
                    // In an Errors state the progress view is hidden first. Then an optional
                    // snackbar is shown, and then both field errors, the forgot-password button
                    // and the save button are updated from the same ValidationErrors.
                    if(state instanceof ConsentState.Errors) {
                        ButtonFormBinding binding = passwordFragment.binding;
                        Intrinsics.checkNotNull(binding);
                        binding.authuiPasswordEditProgress.setVisibility(8);
                        ValidationErrors errors = ((ConsentState.Errors)state).errors;
                        // The snackbar appears only when the message is non-empty. An empty
                        // message still lets the field and button updates below run.
                        if((errors.message.length() > 0 ? 1 : 0) != 0) {
                            View view = passwordFragment.H;
                            // When this view is null the snackbar is skipped without error, and
                            // the field errors below are still applied.
                            if(view != null) {
                                Snackbar snackbar = Snackbar.j(view, errors.message, 0);
                                // A one-character builder with an ImageSpan over 0..1 makes the
                                // snackbar action show the close icon instead of text. Flag 33 is
                                // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
                                SpannableStringBuilder builder = new SpannableStringBuilder(" ");
                                builder.setSpan(new ImageSpan(snackbar.b, R.drawable.ic_close_warning), 0, 1, 33);
                                snackbar.k(builder, new SnackbarClickListener(snackbar, one));
                                ViewGroup.LayoutParams layoutParams = snackbar.c.getLayoutParams();
                                // params stays null unless the snackbar's layout params are
                                // FrameLayout params. For other parent types the move to the top
                                // is skipped and the snackbar keeps its default position.
                                if(layoutParams instanceof FrameLayout.LayoutParams) {
                                    params = (FrameLayout.LayoutParams)layoutParams;
                                }
                                if(params != null) {
                                    // 48 is Gravity.TOP, so the snackbar is shown at the top of
                                    // its parent.
                                    params.gravity = 48;
                                }
                                snackbar.c.setAnimationMode(one);
                                Context context = snackbar.b;
                                Object themeColors = ThemeColors.instance;
                                // Background and text colours come from colour resources through
                                // ThemeColors, so they follow the app's branding palette and not
                                // the snackbar's default look.
                                snackbar.l(ThemeColors.ColorResolver.resolve(context, R.color.branding_notification_warning));
                                snackbar.m(ThemeColors.ColorResolver.resolve(snackbar.b, R.color.branding_black));
                                snackbar.n();
                            }
                        }
                        // Every Errors emission writes both field errors again, so whatever the
                        // fields showed before is replaced by the new state's values.
                        ButtonFormBinding binding1 = passwordFragment.binding;
                        Intrinsics.checkNotNull(binding1);
                        TextInputLayout passwordLayout = binding1.authuiPasswordEditLayoutPasswordOld;
                        Intrinsics.checkNotNullExpressionValue(passwordLayout, "binding.authuiPasswordEditLayoutPasswordOld");
                        passwordLayout.setError(errors.oldPasswordError);
                        ButtonFormBinding binding3 = passwordFragment.binding;
                        Intrinsics.checkNotNull(binding3);
                        // In spite of the local name, this is the new-password layout, and it
                        // receives newPasswordError.
                        TextInputLayout emailLayout = binding3.authuiPasswordEditLayoutPasswordNew;
                        Intrinsics.checkNotNullExpressionValue(emailLayout, "binding.authuiPasswordEditLayoutPasswordNew");
                        emailLayout.setError(errors.newPasswordError);
                        ButtonFormBinding binding4 = passwordFragment.binding;
                        Intrinsics.checkNotNull(binding4);
                        View thirdButton = binding4.authuiPasswordEditForgotPasswordButton;
                        Intrinsics.checkNotNullExpressionValue(thirdButton, "binding.authuiPasswordEditForgotPasswordButton");
                        // The forgot-password button is only shown while the old password has an error
                        thirdButton.setVisibility((errors.oldPasswordError.length() <= 0 ? 0 : one) != 0 ? 0 : goneValue);
                        ButtonFormBinding binding5 = passwordFragment.binding;
                        Intrinsics.checkNotNull(binding5);
                        // Whether saving is allowed comes straight from the state and is not
                        // worked out here.
                        binding5.authuiPasswordEditButtonSave.setEnabled(errors.saveEnabled);
                    } else if(Intrinsics.areEqual(state, ConsentState.Loading.INSTANCE)) {
                        // Loading only shows the progress view. It does not disable the save
                        // button or clear the field errors.
                        ButtonFormBinding binding = passwordFragment.binding;
                        Intrinsics.checkNotNull(binding);
                        binding.authuiPasswordEditProgress.setVisibility(0);
                    } else if(state instanceof ConsentState.Launch) {
                        ((ConsentState.Launch)state).resolution.launch(passwordFragment.q0(), 41);
                    } else if(Intrinsics.areEqual(state, ConsentState.Close.INSTANCE)) {
                        // authViewModel must have been assigned before a Close arrives. If it is
                        // null, an UninitializedPropertyAccessException is thrown instead of the
                        // close being skipped.
                        AuthUiViewModel authViewModel = passwordFragment.authViewModel;
                        if(authViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("authViewModel");
                            throw null;
                        }
                        // The result carries the email action and the boolean stored under
                        // from_user_edit in the bundle the fragment returns, so the receiver can
                        // tell where the edit started.
                        authViewModel.setResult(new EditPasswordEvent(AuthActions.AuthEmailAction.INSTANCE, passwordFragment.r0().getBoolean("from_user_edit")));
                    }
                    return;
                }
            case 1:
                {
                    // Only passwordError is read from the validation state. A null value leaves
                    // the layout's current error untouched and does not clear it.
                    LoginFragment loginFragment = (LoginFragment)this.target;
                    LoginValidationState validation = (LoginValidationState)value;
                    int noRequest = LoginFragment.NO_REQUEST;
                    Intrinsics.checkNotNullParameter(loginFragment, "this$0");
                    Intrinsics.checkNotNullExpressionValue(validation, "vs");
                    String errorPassword = validation.passwordError;
                    if(errorPassword != null) {
                        LoginFormBinding loginBinding = loginFragment.binding;
                        Intrinsics.checkNotNull(loginBinding);
                        loginBinding.passwordLayout.setError(errorPassword);
                    }
                    return;
                }
            case 2:
                {
                    // true shows the progress view and false sets it to gone. A null Boolean makes
                    // checkNotNullExpressionValue throw before it is unboxed.
                    RegistrationFragment registrationFragment = (RegistrationFragment)this.target;
                    Boolean visible = (Boolean)value;
                    int defaultIndex = RegistrationFragment.DEFAULT_INDEX;
                    Intrinsics.checkNotNullParameter(registrationFragment, "this$0");
                    Intrinsics.checkNotNullExpressionValue(visible, "it");
                    boolean booleanValue = visible.booleanValue();
                    RegistrationFragmentBinding registrationBinding = registrationFragment.binding;
                    Intrinsics.checkNotNull(registrationBinding);
                    registrationBinding.progress.setVisibility((booleanValue ? 0 : goneValue));
                    return;
                }
            case 3:
                {
                    // Neither target nor value is null-checked here. A null state throws on the
                    // first getter call, and a null binding throws at checkNotNull.
                    SeldenixFragment seldenixFragment = (SeldenixFragment)this.target;
                    SeldenixModel.DialogState state = (SeldenixModel.DialogState)value;
                    SeldenixBinding binding = seldenixFragment.binding;
                    Intrinsics.checkNotNull(binding);
                    binding.authuiSeldenixTitle.setText(state.getTitle());
                    // Non-empty bottom text goes through setLinkedText with the fragment passed
                    // along, and then the view is shown. Empty text is cleared before the view is
                    // hidden, so text from an earlier state cannot reappear when the view is shown
                    // again.
                    if((state.getBottomText().length() > 0 ? 1 : 0) != 0) {
                        Tv2TextView bottomText = binding.authuiSeldenixTextBottom;
                        Intrinsics.checkNotNullExpressionValue(bottomText, "authuiSeldenixTextBottom");
                        bottomText.setLinkedText(state.getBottomText(), seldenixFragment, null, null);
                        View bottomTextView = binding.authuiSeldenixTextBottom;
                        Intrinsics.checkNotNullExpressionValue(bottomTextView, "authuiSeldenixTextBottom");
                        bottomTextView.setVisibility(0);
                    } else {
                        binding.authuiSeldenixTextBottom.setText("");
                        View bottomText = binding.authuiSeldenixTextBottom;
                        Intrinsics.checkNotNullExpressionValue(bottomText, "authuiSeldenixTextBottom");
                        bottomText.setVisibility(goneValue);
                    }
                    // The title and bottom text above are applied for every dialog state. Only the
                    // Card, Link and Actions subtypes go further, and any other subtype stops
                    // after the bottom text.
                    if(state instanceof SeldenixModel.DialogState.CardState) {
                        seldenixFragment.bindButtons(binding, state.getButtons());
                        SeldenixModel.CardInfo card = ((SeldenixModel.DialogState.CardState)state).card;
                        binding.authuiSeldenixCardTitle.setText(card.title);
                        binding.authuiSeldenixCardSubtitle.setText(card.subtitle);
                        binding.authuiSeldenixCardText.setText(card.text);
                        View cardLayout = binding.authuiSeldenixCardLayout;
                        Intrinsics.checkNotNullExpressionValue(cardLayout, "authuiSeldenixCardLayout");
                        cardLayout.setVisibility(0);
                        // Runs after the card layout has been made visible, so the layout update
                        // works with the card's final visibility.
                        seldenixFragment.updateLayout(binding);
                    } else if(state instanceof SeldenixModel.DialogState.LinkState) {
                        seldenixFragment.bindButtons(binding, state.getButtons());
                        View cardLayout = binding.authuiSeldenixCardLayout;
                        Intrinsics.checkNotNullExpressionValue(cardLayout, "authuiSeldenixCardLayout");
                        cardLayout.setVisibility(goneValue);
                        // Link uses the same button binding as Card, but the card is set to gone
                        // before the layout update.
                        seldenixFragment.updateLayout(binding);
                    } else if(state instanceof SeldenixModel.DialogState.ActionsState) {
                        // Actions hides the fixed accept and cancel buttons and the card. It then
                        // builds one inflated button for each action, in list order.
                        View acceptButton = binding.authuiSeldenixBtnAccept;
                        Intrinsics.checkNotNullExpressionValue(acceptButton, "authuiSeldenixBtnAccept");
                        acceptButton.setVisibility(goneValue);
                        View cancelButton = binding.authuiSeldenixBtnCancel;
                        Intrinsics.checkNotNullExpressionValue(cancelButton, "authuiSeldenixBtnCancel");
                        cancelButton.setVisibility(goneValue);
                        View cardLayout = binding.authuiSeldenixCardLayout;
                        Intrinsics.checkNotNullExpressionValue(cardLayout, "authuiSeldenixCardLayout");
                        cardLayout.setVisibility(goneValue);
                        // This is an indexed loop over the actions. The index < 0 check catches
                        // int overflow once more than Integer.MAX_VALUE items have been counted.
                        Iterator<SeldenixAction> iterator = ((SeldenixModel.DialogState.ActionsState)state).actions.iterator();
                        int index = 0;
                        while(iterator.hasNext()) {
                            Object item = iterator.next();
                            int nextIndex = index + 1;
                            if(index < 0) {
                                CollectionsKt.throwIndexOverflow();
                                throw null;
                            }
                            SeldenixAction action = (SeldenixAction)item;
                            // The first action gets the primary button style
                            int isPrimary = index == 0 ? 1 : 0;
                            String text = action.text;
                            String accessType = action.accessType;
                            Button button;
                            if(isPrimary != 0) {
                                // Inflating with attachToRoot false returns the button itself
                                // without attaching it, so it can be set up before the explicit
                                // addView below. The layout's root view must be a Button, or the
                                // cast throws ClassCastException.
                                View view = LayoutInflater.from(seldenixFragment.y()).inflate(R.layout.authui_seldenix_button_primary, binding.rootView, false);
                                Objects.requireNonNull(view, "rootView");
                                button = (Button)view;
                            } else {
                                View view = LayoutInflater.from(seldenixFragment.y()).inflate(R.layout.authui_seldenix_button_secondary, binding.rootView, false);
                                Objects.requireNonNull(view, "rootView");
                                button = (Button)view;
                            }
                            // A generated id is needed because the flow registration below logs an
                            // error and skips any view whose id is -1.
                            button.setId(View.generateViewId());
                            button.setText(text);
                            // Each button carries its action's accessType as its tag. All buttons
                            // share the fragment's onButtonClick function, wrapped in a
                            // ClickDispatcher.
                            button.setTag(accessType);
                            Function1<View, Unit> onClick = seldenixFragment.onButtonClick;
                            button.setOnClickListener(new ClickDispatcher(onClick, 8));
                            // The button is added to the root before flow registration, because a
                            // view without a parent is refused below with only a log line.
                            binding.rootView.addView(button);
                            // Registers the new button with the flow helper
                            Flow flow = binding.authuiSeldenixButtonFlow;
                            Objects.requireNonNull(flow);
                            if(button != flow) {
                                if(button.getId() == -1) {
                                    Log.e("ConstraintHelper", "Views added to a ConstraintHelper need to have an id");
                                } else if(button.getParent() == null) {
                                    Log.e("ConstraintHelper", "Views added to a ConstraintHelper need to have a parent");
                                } else {
                                    // The id is handed to the flow, and a new layout is requested,
                                    // only when both the id check and the parent check pass.
                                    // Otherwise the button stays in the root but is not arranged
                                    // by the flow.
                                    flow.f = null;
                                    flow.b(button.getId());
                                    flow.requestLayout();
                                }
                            }
                            index = nextIndex;
                        }
                    }
                    return;
                }
            case 4:
                {
                    // The emitted value is the page url. It is passed to WebviewActivity together
                    // with include_access_token set to true, and the activity is started before
                    // the welcome result is posted.
                    WelcomeFragment welcomeFragment = (WelcomeFragment)this.target;
                    String url = (String)value;
                    int defaultInt = WelcomeFragment.DEFAULT_INT;
                    Intrinsics.checkNotNullParameter(welcomeFragment, "this$0");
                    Intent intent = new Intent(welcomeFragment.w(), WebviewActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("include_access_token", true);
                    welcomeFragment.z0(intent);
                    // As in the password branch, an unassigned authViewModel throws instead of
                    // silently skipping the result.
                    AuthUiViewModel authViewModel = welcomeFragment.authViewModel;
                    if(authViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("authViewModel");
                        throw null;
                    }
                    authViewModel.setResult(new WelcomeEvent(AuthActions.AuthEmailAction.INSTANCE));
                    return;
                }
            case 5:
                {
                    ProfileEditFragment profileEditFragment = (ProfileEditFragment)this.target;
                    ProfileEditState state = (ProfileEditState)value;
                    ProfileEditFragment.Companion companion = ProfileEditFragment.companion;
                    Objects.requireNonNull(profileEditFragment);
                    // Update refreshes the name field, the avatar preview, the name error, the
                    // colour and avatar selections and the kids radio group. Close and Email only
                    // send a UI event to the profile activity. Any other state is ignored.
                    if(state instanceof ProfileEditState.Update) {
                        ProfileEditState.Update update = (ProfileEditState.Update)state;
                        String name = update.name;
                        EditText editText = profileEditFragment.getBinding().nameLayout.getEditText();
                        String currentText;
                        Editable text;
                        // currentText is null when there is no EditText or it has no text. In that
                        // case the comparison with a non-null name fails and the name is written
                        // if an EditText exists.
                        if(editText != null && (text = editText.getText()) != null) {
                            currentText = text.toString();
                        } else {
                            currentText = null;
                        }
                        // Setting the same text again would reset the cursor and fire any text
                        // watchers. So the name is written only when it differs from what the
                        // field already holds.
                        if(!Intrinsics.areEqual(name, currentText)) {
                            EditText editTextToSet = profileEditFragment.getBinding().nameLayout.getEditText();
                            if(editTextToSet != null) {
                                editTextToSet.setText(name);
                            }
                        }
                        ProfileView avatarView = profileEditFragment.getBinding().profileView;
                        avatarView.setImageLoader(profileEditFragment.getImageLoader());
                        Profile profile = update.profile;
                        // With a profile, the colour and avatar url come from it, and a missing
                        // url becomes the empty string. Without a profile, the preview shows
                        // initials from the edited name in the state's colour.
                        if(profile != null) {
                            avatarView.setProfileColor(profile.getColor());
                            Profile profileForAvatar = update.profile;
                            String avatarUrl;
                            if(profileForAvatar == null) {
                                avatarUrl = null;
                            } else {
                                avatarUrl = profileForAvatar.getAvatarUrl();
                            }
                            avatarView.setAvatarUrl(avatarUrl != null ? avatarUrl : emptyString);
                        } else {
                            avatarView.setInitials(update.name);
                            avatarView.setProfileColor(update.color);
                        }
                        // The name error is written on every Update, so a null or empty nameError
                        // in the state replaces an earlier message.
                        profileEditFragment.getBinding().nameLayout.setError(update.nameError);
                        ColorsAdapter colors = profileEditFragment.colorsAdapter;
                        if(colors == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("colorsAdapter");
                            throw null;
                        }
                        String initials = StringsKt.take(name, 1);
                        Locale locale = Locale.getDefault();
                        Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
                        Intrinsics.checkNotNullExpressionValue(initials.toUpperCase(locale), "this as java.lang.String).toUpperCase(locale)");
                        colors.c(colors.selectedPosition);
                        ColorsAdapter colorsAdapter = profileEditFragment.colorsAdapter;
                        if(colorsAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("colorsAdapter");
                            throw null;
                        }
                        // The selection moves only when the index changes. selectedPosition is set
                        // first, and then the old and new positions are passed on, so both see the
                        // new selection. Example: moving from 2 to 5 sets selectedPosition to 5,
                        // then passes 2 and then 5 to the adapter.
                        int newColor = update.colorIndex;
                        int oldColor = colorsAdapter.selectedPosition;
                        if(newColor != oldColor) {
                            colorsAdapter.selectedPosition = newColor;
                            colorsAdapter.c(oldColor);
                            colorsAdapter.a.c(newColor, 1);
                        }
                        AvatarsAdapter avatars = profileEditFragment.avatarsAdapter;
                        if(avatars == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("avatarsAdapter");
                            throw null;
                        }
                        // Uses the same selection-change steps as the colours adapter, driven by
                        // avatarIndex. An equal index causes no adapter calls at all.
                        int newAvatarIndex = update.avatarIndex;
                        int oldAvatarIndex = avatars.selectedPosition;
                        if(newAvatarIndex != oldAvatarIndex) {
                            avatars.selectedPosition = newAvatarIndex;
                            avatars.c(oldAvatarIndex);
                            avatars.a.c(newAvatarIndex, 1);
                        }
                        // The kids flag picks which radio button is checked. false checks radio_no
                        // instead of leaving both unchecked.
                        profileEditFragment.getBinding().kidsRadioGroup.check(update.kidsProfile ? R.id.radio_yes : R.id.radio_no);
                    } else if(state instanceof ProfileEditState.Close) {
                        // Close and Email send the same event type to the activity's UI event
                        // channel and differ only in the action they carry.
                        profileEditFragment.requireProfileActivity().getUiEvents().send(new UiEventProfileEditor(AuthActions.AuthCloseAction.INSTANCE, null, 2));
                    } else if(state instanceof ProfileEditState.Email) {
                        profileEditFragment.requireProfileActivity().getUiEvents().send(new UiEventProfileEditor(AuthActions.AuthEmailAction.INSTANCE, null, 2));
                    }
                    return;
                }
            default:
                {
                    // Any kind outside 0 to 5 lands here. The toggle follows the emitted Boolean,
                    // and a null value throws NullPointerException when it is unboxed.
                    ProfileSelectionFragment profileSelectionFragment = (ProfileSelectionFragment)this.target;
                    boolean booleanValue = ((Boolean)value).booleanValue();
                    ProfileSelectionFragment.Companion companion = ProfileSelectionFragment.companion;
                    profileSelectionFragment.getBinding().toggle.setChecked(booleanValue);
                    return;
                }
        }
    }
}
