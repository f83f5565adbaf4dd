/*
 * Routes one emitted value to a view model or service, and kind chooses both the target's type and
 * the reaction. Each branch casts target and the value to the types it expects, so a kind paired
 * with the wrong target or value type throws ClassCastException. Most branches turn a failure into
 * an error message in the target's observable state. The others forward an auth event, retune
 * session verification, refresh the user or hand a Seldenix state to its view model.
 */
package app.authui;

import app.auth3.ForgotPasswordViewState;
import app.auth.parental.ParentalControlViewModel;
import app.consent.ConsentEditViewModel;
import app.parental.ParentalControlViewState;
import app.parental.ParentalPinResult;
import app.player.profile.UiEventProfileSelector;
import app.profiles.ProfilesViewModel;
import app.fenlaro.SeldenixStateUseCase;
import app.fenlaro.SeldenixViewModel;
import app.session2.SessionState;
import app.util.ConsumableEvent;
import app.util.SingleLiveEvent;
import authactions.AuthActions;
import authevents.AuthEvent;
import registration.EditFormMessage;
import registration.EditFormState;
import edituser.EditUserViewModel;
import logging.AppLogger;
import login.LoginViewModel;
import reactive.ValueConsumer;
import sessions.SessionVerifier;
import sumo.mappers.UserControllerUseCase;

import androidx.lifecycle.g0_2;

import dk.tallazo.android.stormgeo.R;

import java.io.IOException;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import no.tv2.android.lib.data.sumo.user.verifyphone.model.PhoneVerificationResponse;

public final class ResultConsumer implements ValueConsumer {

    /**
     * Selects the branch in accept: 0 to 7 are explicit, and any other value takes the profiles
     * branch.
     */
    public final int kind;
    public final Object target;

    public ResultConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object p0) {
        switch (kind) {
            case 0: {
                QuadraticRoots this_ = (QuadraticRoots) this.target;
                AuthEvent it_ = (AuthEvent) p0;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                // The auth event is passed on unchanged to the target's authEvents.
                this_.authEvents.l(it_);
                break;
            }
            case 1: {
                SessionVerifier p0_ = (SessionVerifier) target;
                SessionState it = (SessionState) p0;
                Objects.requireNonNull(p0_);
                long j;
                // A kicked session resets the local client only when that client's id is in the
                // kicked list, and it still supplies a new interval.
                if (it instanceof SessionState.Kicked) {
                    SessionState.Kicked kicked = (SessionState.Kicked) it;
                    if (kicked.kickedClientIds.contains(p0_.sessionManager.getClient().getId())) {
                        p0_.sessionManager.getClient().reset();
                    }
                    j = kicked.sessionVerifyInterval;
                } else if (it instanceof SessionState.Authenticated) {
                    SessionState.Authenticated authenticated = (SessionState.Authenticated) it;
                    j = authenticated.sessionVerifyInterval;
                } else {
                    j = p0_.verifyIntervalSeconds;
                }
                // A zero interval and an unchanged one both leave the running verification alone.
                // Example: with a current value of 300, Authenticated carrying 600 stores 600 and
                // restarts periodic verification, while Authenticated carrying 0 returns at once.
                if (j == 0 || j == p0_.verifyIntervalSeconds) {
                    return;
                }
                p0_.verifyIntervalSeconds = j;
                p0_.verifySessionPeriodically();
                break;
            }
            case 2: {
                EditUserViewModel this_ = (EditUserViewModel) this.target;
                Throwable p0_ = (Throwable) p0;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                // The new error state is kept in the view model's state field and is also emitted,
                // wrapped in EditFormMessage.Edit.
                EditFormState editFormState = new EditFormState(this_.stringProvider.getString(R.string.error_edit_user_update_failed), null, null, null, null, null, null, true, 126);
                this_.state = editFormState;
                this_.uiState.l(new EditFormMessage.Edit(editFormState));
                break;
            }
            case 3: {
                ConsentEditViewModel r1 = (ConsentEditViewModel) target;
                Throwable r0 = (Throwable) p0;
                Intrinsics.checkNotNullParameter(r1, "this$0");
                Intrinsics.checkNotNullExpressionValue(r0, "it");
                r1.handleError(r0);
                break;
            }
            case 4: {
                LoginViewModel r1 = (LoginViewModel) target;
                Throwable p0_ = (Throwable) p0;
                Intrinsics.checkNotNullParameter(r1, "this$0");
                AppLogger.ROOT.error(p0_);
                g0_2 liveData = r1.uiState;
                ForgotPasswordViewState d = (ForgotPasswordViewState) liveData.d();
                // With no current state, null is emitted. Otherwise the current state is copied
                // with the get-info error message.
                liveData.l(d == null ? null : ForgotPasswordViewState.copy(d, null, r1.stringProvider.getString(R.string.error_edit_user_get_info_failed), null, 5));
                break;
            }
            case 5: {
                ParentalControlViewModel r1 = (ParentalControlViewModel) target;
                Throwable p0_ = (Throwable) p0;
                Intrinsics.checkNotNullParameter(r1, "this$0");
                // Loading is reported as false before the error state is built, whatever state is
                // present.
                r1.loadingData.l(
                        java.lang.Boolean.FALSE);
                AppLogger.ROOT.error(p0_, "Failed to request reset pin code.");
                String str;
                // Network failures (IOException) get the network message, and any other error gets
                // the forgot-pin message.
                if (p0_ instanceof IOException) {
                    str = r1.stringProvider.getString(R.string.auth_error_network);
                } else {
                    str = r1.stringProvider.getString(R.string.parental_control_forgot_pin_error);
                }
                SingleLiveEvent liveData = r1.stateData;
                ParentalControlViewState d = (ParentalControlViewState) liveData.d();
                ParentalControlViewState parentalControlViewState = null;
                // The current state is only checked for presence. The emitted state is built fresh
                // around the error result, and null is emitted when there was no state.
                if (d != null) {
                    ParentalControlViewState parentalControlViewState1 = new ParentalControlViewState(new ParentalPinResult.ErrorResult(str));
                    parentalControlViewState = parentalControlViewState1;
                }
                liveData.l(parentalControlViewState);
                break;
            }
            case 6: {
                SeldenixViewModel r0 = (SeldenixViewModel) target;
                SeldenixStateUseCase.SeldenixState seldenixState = (SeldenixStateUseCase.SeldenixState) p0;
                // The Seldenix state goes straight to the view model's static handler, with no
                // null checks here.
                SeldenixViewModel.handleState(r0, seldenixState);
                return;
            }
            case 7: {
                UserControllerUseCase this_ = (UserControllerUseCase) target;
                PhoneVerificationResponse it = (PhoneVerificationResponse) p0;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                // The response itself is ignored, and each response only triggers a user refresh.
                this_.userController.refresh();
                break;
            }
            default: {
                ProfilesViewModel this_ = (ProfilesViewModel) target;
                Throwable it = (Throwable) p0;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                // A profile-select UI event is sent first, then a navigation event carrying Unit
                // is emitted, so both happen for every error.
                this_.authUiEventsApi.getEvents().send(new UiEventProfileSelector(AuthActions.ProfileSelectAction.INSTANCE, false, 2));
                this_.navigationEvent.l(new ConsumableEvent<>(Unit.INSTANCE));
            }

        }
    }
}
