/*
 * Packs nine unrelated callbacks into one Consumer. Kind selects both the owner type it casts to
 * and the emitted type it expects, so a mismatched pair fails with a ClassCastException. Kinds 0
 * to 2 keep session data in step: profile state, periodic session checks and the cached user.
 * Kinds 3 to 5 update the registration, consent and login screens. Kind 6 turns a product lookup
 * result into the multistream screen state, and kind 7 records a completed purchase and navigates.
 * The default kind fills the profile editor from fetched profile data. Each branch ends after its
 * own work; none falls through.
 */
package app.user;

import app.analytics.AnalyticsTracker;
import app.analytics3.AnalyticsEvent;
import app.analytics3.AnalyticsParam;
import app.consent.ConsentEditViewModel;
import app.multistream.presentation.MultistreamViewModel;
import app.multistream.presentation.ProductState;
import app.multistream.presentation.SeldenixRepository;
import registration.EditFormMessage;
import app.registration.RegistrationViewModel;
import app.seldenix.PaymentViewModel;
import app.fenlaro.AnalyticsData;
import app.fenlaro.AssetData;
import app.fenlaro.PurchaseDependencies;
import app.fenlaro.SeldenixAnalytics;
import app.fenlaro.SeldenixState;
import app.fenlaro.SeldenixViewModel;
import app.user.state.UserState;
import app.user2.UserSessionRepository;
import dk.tallazo.android.stormgeo.R;
import io.reactivex.functions.Consumer;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import logging.AppLogger;
import login4.LoginValidationState;
import login4.LoginViewModel;
import loginscreen.LoginScreenState;
import passwordedit.PasswordEditState;
import profile.edit2.ProfileEditPresenter;
import profile.state.LoginState;
import profile.state.ProfileState;
import session.entities.Profile;
import session.entities.ProfileData;
import session.entities.ProfileItem;
import session.entities.ProfileOptions;
import session.entities.SubscriptionInfo;
import session.entities.UserInfo;
import cache.UserCache;
import viewstate.ProfileEditViewState;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;

public final class MultiStateConsumer implements Consumer<Object> {
    // Selects which owner type and callback this instance serves.
    public final int kind;
    /**
     * Typed as Object because its class depends on kind; each branch casts it.
     */
    public final Object owner;

    public MultiStateConsumer(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override public final void accept(Object obj) {
        // Only case 6 reads this flag. 1 shows the seldenix action text and 0 replaces it with an
        // empty string.
        int i = 1;
        switch (kind) {
            case 0:
                ProfilesController profilesController = (ProfilesController) owner;
                ProfileState profileState = (ProfileState) obj;
                // The session manager's profile state is overwritten with each emission.
                profilesController.sessionManager.updateProfileState(profileState);
                return;
            case 1:
                SessionController sessionController = (SessionController) owner;
                LoginState state = (LoginState) obj;
                Intrinsics.checkNotNullParameter(sessionController, "this$0");
                // A logged-in state starts periodic verification, and any other state disposes the
                // running check, so verification runs only while logged in.
                if (state instanceof LoginState.LoggedIn) {
                    sessionController.verifySessionPeriodically();
                    return;
                } else {
                    sessionController.verifyDisposable.dispose();
                    return;
                }
            case 2:
                UserSessionRepository repository = (UserSessionRepository) owner;
                UserState userState = (UserState) obj;
                SubscriptionInfo subscriptionInfo = UserSessionRepository.DEFAULT_USER_INFO;
                Intrinsics.checkNotNullParameter(repository, "this$0");
                UserState.Logged loggedState = null;
                // Only a Logged state is cached, stamped with the current time; other states leave
                // the cache untouched.
                if (userState instanceof UserState.Logged) {
                    loggedState = (UserState.Logged) userState;
                }
                if (loggedState != null) {
                    UserCache userCache = repository.userStore;
                    UserInfo userInfo = loggedState.userInfo;
                    // Only the clock reference is checked; the stored time comes from
                    // System.currentTimeMillis.
                    Objects.requireNonNull(repository.clock);
                    userCache.saveUser(userInfo, System.currentTimeMillis());
                    return;
                }
                return;
            case 3:
                RegistrationViewModel registrationViewModel = (RegistrationViewModel) owner;
                UserInfo updatedUser = (UserInfo) obj;
                Intrinsics.checkNotNullParameter(registrationViewModel, "this$0");
                // The updated user is published as an event before the form switches back to edit
                // mode with the view model's current state.
                registrationViewModel.events.setValue(updatedUser);
                registrationViewModel.uiState.setValue(new EditFormMessage.Edit(registrationViewModel.state));
                return;
            case 4:
                ConsentEditViewModel consentViewModel = (ConsentEditViewModel) owner;
                Throwable error = (Throwable) obj;
                Intrinsics.checkNotNullParameter(consentViewModel, "this$0");
                Intrinsics.checkNotNullExpressionValue(error, "it");
                // Error handling here is left entirely to the view model.
                consentViewModel.handleError(error);
                return;
            case 5:
                LoginViewModel loginViewModel = (LoginViewModel) owner;
                Throwable loginError = (Throwable) obj;
                Objects.requireNonNull(loginViewModel);
                AppLogger.logger.error(loginError);
                // An IOException counts as a network failure and gets the network message; any
                // other error gets the general message.
                String errorMessage = loginError instanceof IOException ? loginViewModel.stringProvider.getString(R.string.auth_error_network) : loginViewModel.stringProvider.getString(R.string.error_general_message);
                // The screen state is set before the validation error, so observers see the
                // forgot-password state first.
                loginViewModel.loginState.setValue(new LoginScreenState.ShowForgotPassword(false, 1));
                loginViewModel.validationErrors.setValue(new LoginValidationState(errorMessage, null));
                AnalyticsTracker analyticsTracker = loginViewModel.analytics;
                // Analytics is optional; without a tracker the error is shown but not tracked.
                if (analyticsTracker == null) {
                    return;
                }
                analyticsTracker.trackWithBundle(AnalyticsEvent.FORGOT_PASSWORD_ERROR, null);
                return;
            case 6:
                MultistreamViewModel multistreamViewModel = (MultistreamViewModel) owner;
                SeldenixRepository.SeldenixResult seldenixResult = (SeldenixRepository.SeldenixResult) obj;
                Objects.requireNonNull(multistreamViewModel);
                // Any result that is not a Success completes the flow through eventsLiveData
                // without touching the screen state.
                if (seldenixResult instanceof SeldenixRepository.SeldenixResult.Success) {
                    SeldenixRepository.SeldenixResult.Success success = (SeldenixRepository.SeldenixResult.Success) seldenixResult;
                    // The last Success is stored on the view model before the screen state is
                    // built from it.
                    multistreamViewModel.multistreamStateResult = success;
                    ProductState multistreamState = success.multistreamState;
                    boolean purchaseAvailable = success.purchaseAvailable;
                    // The string resolver's value must not be null, or the check throws.
                    Object value = multistreamViewModel.multistreamStringResolver.getValue();
                    Intrinsics.checkNotNullExpressionValue(value, "<get-multistreamStringResolver>(...)");
                    PasswordEditState.PasswordEditStrings strings = (PasswordEditState.PasswordEditStrings) value;
                    boolean emptyStateVisible = multistreamState instanceof ProductState.Empty;
                    // Empty gets the empty title, NotSupported gets a title built from its asset
                    // title, and every other state gets the default title.
                    CharSequence title = emptyStateVisible ? strings.emptyTitle() : multistreamState instanceof ProductState.NotSupported ? strings.notSupportedTitle(((ProductState.NotSupported) multistreamState).assetTitle) : strings.defaultTitle();
                    CharSequence description;
                    // Idle gets the idle text, Empty an empty string and NotSupported a fixed
                    // text; the three purchase states get a text built from their names, prices or
                    // both, plus purchaseAvailable.
                    if (multistreamState instanceof ProductState.Idle) {
                        description = strings.idleDescription();
                    } else if (emptyStateVisible) {
                        description = "";
                    } else if (multistreamState instanceof ProductState.NotSupported) {
                        description = strings.notSupportedDescription();
                    } else if (multistreamState instanceof ProductState.BuyAddOn) {
                        ProductState.BuyAddOn buyAddOn = (ProductState.BuyAddOn) multistreamState;
                        description = strings.buyAddOnDescription(buyAddOn.addOnName, buyAddOn.addOnPrice, purchaseAvailable);
                    } else if (multistreamState instanceof ProductState.ChangeProduct) {
                        ProductState.ChangeProduct changeProduct = (ProductState.ChangeProduct) multistreamState;
                        description = strings.changeProductDescription(changeProduct.productName, changeProduct.productPrice, purchaseAvailable);
                    } else {
                        if (!(multistreamState instanceof ProductState.ChangeProductAndAddOn)) {
                            // A ProductState variant outside these six ends here with
                            // NoWhenBranchMatchedException, so a new variant needs its own branch.
                            throw new NoWhenBranchMatchedException();
                        }
                        ProductState.ChangeProductAndAddOn changeProductAndAddOn = (ProductState.ChangeProductAndAddOn) multistreamState;
                        description = strings.changeProductAndAddOnDescription(changeProductAndAddOn.productName, changeProductAndAddOn.addOnName, purchaseAvailable);
                    }
                    // Seldenix needs content that is not playable and a state that offers something
                    // to buy. For example, BuyAddOn with playable true and purchaseAvailable false
                    // leaves the action text empty.
                    boolean seldenixAvailable = !multistreamViewModel.playable && (multistreamState instanceof ProductState.BuyAddOn || (multistreamState instanceof ProductState.ChangeProduct) || (multistreamState instanceof ProductState.ChangeProductAndAddOn));
                    // The seldenix action text is shown only when a purchase or an upgrade is possible.
                    if (!purchaseAvailable && !seldenixAvailable) {
                        i = 0;
                    }
                    // The primary and secondary action texts are always included; only the third
                    // action text depends on the flag.
                    PasswordEditState.MultistreamState seldenixEntryState = new PasswordEditState.MultistreamState(title, description, strings.primaryActionText(), strings.secondaryActionText(), i != 0 ? strings.seldenixActionText() : "");
                    multistreamViewModel.stateLiveData.setValue(seldenixEntryState);
                    // Tracking uses the title just built, converted to a string, with a null third
                    // argument.
                    multistreamViewModel.trackPosterEvent(success.multistreamState, seldenixEntryState.title.toString(), null);
                    return;
                }
                multistreamViewModel.eventsLiveData.setValue(PasswordEditState.PasswordEditEvent.CompletedEvent.INSTANCE);
                return;
            case 7:
                SeldenixViewModel seldenixViewModel = (SeldenixViewModel) owner;
                PurchaseDependencies.PurchaseResult purchaseResult = (PurchaseDependencies.PurchaseResult) obj;
                // The purchasing flag is cleared first, ahead of the steps below that can throw.
                seldenixViewModel.purchasing = false;
                SeldenixState currentState = seldenixViewModel.internalState;
                // Reading internalState before it has been set throws an uninitialized-property
                // error.
                if (currentState == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("internalState");
                    throw null;
                }
                // The current state must be a PurchaseState; any other state throws a
                // ClassCastException here.
                SeldenixState.PurchaseState purchaseState = (SeldenixState.PurchaseState) currentState;
                SeldenixAnalytics seldenixAnalytics = seldenixViewModel.analytics;
                AssetData assetData = purchaseState.assetData;
                AnalyticsData analyticsData = purchaseState.analyticsData;
                long transactionId = purchaseResult.transactionId;
                Objects.requireNonNull(seldenixAnalytics);
                Intrinsics.checkNotNullParameter(assetData, "assetData");
                Intrinsics.checkNotNullParameter(analyticsData, "analyticsData");
                AnalyticsTracker analytics = seldenixAnalytics.analytics;
                // Without a tracker the purchase event is skipped, but navigation still happens.
                if (analytics != null) {
                    AnalyticsEvent analyticsEvent = AnalyticsEvent.ECOMMERCE_PURCHASE;
                    // The event bundle holds two entries: the transaction id as a decimal string
                    // and the item bundle built from the asset and analytics data. For example,
                    // transactionId 42 is sent as "42".
                    Pair[] pairs = new Pair[2];
                    pairs[0] = new Pair<>(AnalyticsParam.TRANSACTION_ID, String.valueOf(transactionId));
                    pairs[1] = new Pair<>(AnalyticsParam.ITEMS, seldenixAnalytics.buildAssetBundle(assetData, analyticsData));
                    analytics.trackWithBundle(analyticsEvent, seldenixAnalytics.buildBundle(pairs));
                }
                seldenixViewModel.navigationEvents.setValue(PaymentViewModel.SeldenixEvent.Opened.INSTANCE);
                break;
            default:
                ProfileEditPresenter presenter = (ProfileEditPresenter) owner;
                ProfileData profileData = (ProfileData) obj;
                Objects.requireNonNull(presenter);
                ProfileOptions options = profileData.options;
                // The options are stored on the presenter before the lookup, so they are set even
                // when no profile matches.
                presenter.profileOptions = options;
                List<Integer> colors = options.colors;
                List<ProfileItem> avatars = options.avatars;
                String profileId = presenter.profileId;
                Profile profile = null;
                // With no profileId the editor has no matched profile; a profileId that is not in
                // the list behaves the same way.
                if (profileId != null) {
                    Iterator<Profile> profileIterator = profileData.profiles.iterator();
                    while (profileIterator.hasNext()) {
                        Profile candidate = profileIterator.next();
                        // The first profile whose id equals profileId wins; any later duplicates
                        // are ignored.
                        if (Intrinsics.areEqual(candidate.getId(), profileId)) {
                            profile = candidate;
                            break;
                        }
                    }
                }
                // Without a matched profile, mainProfile stays false, so the third view-state flag
                // below depends on isNewProfile alone.
                boolean mainProfile = profile == null ? false : profile.isMainProfile();
                if (profile != null) {
                    ProfileItem avatar = profile.getAvatar();
                    // -1 means no avatar is selected, which also covers a profile avatar whose id
                    // is not in the avatar list.
                    int selectedAvatarIndex = -1;
                    if (avatar != null) {
                        Iterator<ProfileItem> avatarIterator = avatars.iterator();
                        int index = 0;
                        while (true) {
                            if (!avatarIterator.hasNext()) {
                                break;
                            } else if (Intrinsics.areEqual(avatarIterator.next().getId(), avatar.getId())) {
                                selectedAvatarIndex = index;
                                break;
                            } else {
                                index++;
                            }
                        }
                    }
                    // A selected avatar takes the place of a color selection.
                    int selectedColorIndex;
                    if (selectedAvatarIndex >= 0) {
                        selectedColorIndex = -1;
                    } else {
                        int indexOf = colors.indexOf(profile.getColor());
                        // A color missing from the palette falls back to index 0. For example,
                        // with colors [10, 20], profile color 30 gives 0 and profile color 20
                        // gives 1.
                        selectedColorIndex = indexOf == -1 ? 0 : indexOf;
                    }
                    // editState is replaced only when a profile matched; otherwise the presenter
                    // keeps the editState it already had.
                    presenter.editState = new ProfileEditPresenter.TempEditState(profile.getId(), profile.getName(), profile.getColor(), profile.getAvatar(), selectedColorIndex, selectedAvatarIndex, profile.getCategory(), null, 128);
                }
                // A new profile starts with the first color selected.
                if (presenter.editState.isNewProfile) {
                    presenter.selectColor(0);
                }
                boolean isNewProfile = presenter.editState.isNewProfile;
                // isNewProfile picks the title and the button text. The two booleans passed to the
                // view state are "not new and not main" and "not new".
                int titleResId = isNewProfile ? R.string.profile_create_new_title : R.string.profile_editing_title;
                int buttonTextResId = isNewProfile ? R.string.profile_new_button_create : R.string.profile_edit_button_update;
                presenter.navigationEvents.accept(new ProfileEditViewState(presenter.stringProvider.getString(titleResId), presenter.stringProvider.getString(buttonTextResId), !presenter.editState.isNewProfile && !mainProfile, !isNewProfile, colors, avatars));
                // The view state is sent first, then the full state is published, and the success
                // callback runs last.
                presenter.publishState();
                presenter.onProfileDataSuccess.invoke();
                return;
        }
    }
}
