/*
 * Bundles many small callback bodies into one class that implements a dozen callback interfaces,
 * each instance holding a target object and an integer kind fixed at construction. Methods that
 * serve several uses switch on kind, then cast target and the incoming argument to the types that
 * branch expects, so a kind paired with the wrong target fails with a ClassCastException when
 * called. Methods with a single use ignore kind. The branches map user, password, registration and
 * session responses into UI states, forward player events to listeners, score decoders, and finish
 * Firebase tasks for Crashlytics, App Check and Remote Config.
 */
package app.dispatch;

import aa.d0_2;

import app.user2.UserAccountService;

import app.analytics.AnalyticsTracker;

import android.content.Context;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.r_2;
import com.google.android.exoplayer2.w_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.abt.AbtException;

import crashreport.i0_2;
import crashreport.z_2;

import registration.EditFormMessage;
import registration.EditFormState;

import gz.x_2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import no.tv2.android.lib.data.sumo.products.dto.Order;
import no.tv2.android.lib.data.sumo.user.UserService;
import no.tv2.android.lib.data.sumo.user.model.LoginResponse;
import no.tv2.android.lib.data.sumo.user.model.PasswordResponseSuccess;
import no.tv2.android.lib.data.sumo.user.model.UserDataErrorDetails;
import no.tv2.android.lib.data.sumo.user.model.UserErrorGeneral;
import no.tv2.android.lib.data.sumo.user.model.UserErrorResponse;
import no.tv2.android.lib.data.sumo.user.verifysession.model.VerifySessionResponse;

import org.json.JSONArray;
import org.json.JSONException;

import app.profiles2.KidsProfileParam;
import app.profiles2.ProfilesAnalyticsEvent;

import profile.edit2.ProfileEditPresenter;

import profilestate.ProfileEditViewState;

import app.fenlaro.PurchaseDependencies;

import app.registration.RegistrationViewModel;

import app.session2.AuthState;
import app.session2.SessionState;

import strings.StringProvider;

import sumo.mappers.UserLoginUseCase;
import sumo.mappers.VerifySessionUseCase;

import userstate.PasswordChangeState;
import app.user.state.UserDataState;
import app.user.state.UserState;

import zb.h_2;
import zb.k_2;

// One callback class shared by many call sites; kind selects which behaviour runs on target.
public final class DispatchingCallback implements ActivityResultCallback, ke.f_2.c_2, p.a_2, x9.a_2.a_3, k_2.b_2, k_2.a_2, MediaCodecUtil.f_2, yg.a_2.a_3, Continuation, SuccessContinuation, om.f_2, om.a_2 {

	/**
	 * Chooses the branch in the switching methods; a value matched by no case falls to that
	 * method's default branch, so one kind can mean different things in different methods.
	 */
	public final int kind;
	/**
	 * Object the callback acts on; its runtime type must match whatever the called method and kind
	 * cast it to.
	 */
	public final Object target;

	/**
	 * Both fields are final, so an instance's behaviour is fixed once it is built.
	 */
	public DispatchingCallback(final Object target, final int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public void a(final Object listener, final h_2 flags) {
		// Single-use body: forwards the player's f field, with the flags wrapped in a new w_2.c_2,
		// to the listener's l0.
		final com.google.android.exoplayer2.k_2 player = (com.google.android.exoplayer2.k_2) this.target;
		((w_2.d_2) listener).l0(player.f, new w_2.c_2(flags));
	}

	@Override
	public Object apply(final Object input) {
		// Kinds 2 and 15 to 20 have their own cases; any other kind is handled as a
		// session-verification mapping by the default branch.
		switch (this.kind) {
			case 2: {
				((v4.b_2) input).R((String) this.target);
				// Kind 2 is called only for its effect on the input, so its result is always null.
				return null;
			}
			case 15: {
				return UserService.mapRequestSmsResponse((UserService) this.target, (x_2) input);
			}
			case 16: {
				final UserState userRefreshResult = (UserState) this.target;
				final AuthState.LoggedIn it = (AuthState.LoggedIn) input;
				Intrinsics.checkNotNullParameter(userRefreshResult, "$userRefreshResult");
				Intrinsics.checkNotNullParameter(it, "it");
				// Pairs the captured refresh result with the logged-in state so the next stage
				// receives both; the null checks throw before a Pair with a missing half can be
				// built.
				return new Pair<>(userRefreshResult, it);
			}
			case 17: {
				final UserAccountService accountService = (UserAccountService) this.target;
				final LoginResponse response = (LoginResponse) input;
				Intrinsics.checkNotNullParameter(accountService, "this$0");
				Intrinsics.checkNotNullParameter(response, "it");
				Objects.requireNonNull(accountService.editPasswordResponseMapper);
				// A success response maps straight to the Idle singleton; only error responses go
				// on to build an Error state.
				if (response instanceof PasswordResponseSuccess) {
					return PasswordChangeState.Idle.INSTANCE;
				} else {
					if (!(response instanceof UserErrorResponse)) {
						// Any response that is neither success nor error stops the chain with this
						// exception rather than producing a state.
						throw new IllegalArgumentException("loginResponse must be instance of UserResponseSuccess or UserErrorResponse");
					}
				}
				final UserErrorResponse userErrorResponse = (UserErrorResponse) response;
				final PasswordChangeState.Error error = new PasswordChangeState.Error(new UserErrorGeneral(userErrorResponse.getErrorCode(), userErrorResponse.getDescription()));
				// Sorts field details by field name: NEWPASSWORD details go to myGameErrors and
				// OLDPASSWORD details to playErrors. Details for any other field are dropped, so
				// an error with only such details keeps just its general part.
				for (final UserDataErrorDetails next : userErrorResponse.getDetails()) {
					switch (next.getFieldName()) {
						case NEWPASSWORD: {
							error.myGameErrors.add(next);
							continue;
						}
						case OLDPASSWORD: {
							error.playErrors.add(next);
							continue;
						}
						default: {
							continue;
						}
					}
				}
				return error;
			}
			case 18: {
				final RegistrationViewModel viewModel = (RegistrationViewModel) this.target;
				final UserDataState state = (UserDataState) input;
				Intrinsics.checkNotNullParameter(viewModel, "this$0");
				Intrinsics.checkNotNullParameter(state, "it");
				final StringProvider stringProvider = viewModel.stringProvider;
				Intrinsics.checkNotNullParameter(stringProvider, "stringProviderApi");
				if (state instanceof UserDataState.Success) {
					// A successful update yields the Cancel message singleton instead of an edit
					// state.
					return EditFormMessage.Cancel.instance;
				} else if (state instanceof UserDataState.Error) {
					final UserDataState.Error error = (UserDataState.Error) state;
					String message;
					// The general message is used only when all five field lists are empty. For
					// example, an Error whose errors5 holds one detail gets an empty message here,
					// and only the text built from errors5 is non-empty.
					if (error.errors3.isEmpty() && error.errors5.isEmpty() && error.errors1.isEmpty() && error.errors2.isEmpty() && error.errors7.isEmpty()) {
						final UserErrorGeneral general = error.general;
						// A null description falls back to the general error string for both
						// UNKNOWN_ERROR and INPUT_ERROR; any other code throws below.
						if ((message = general.getDescription()) == null) {
							switch (general.getErrorCode()) {
								case UNKNOWN_ERROR: {
									message = stringProvider.getString(dk.tallazo.android.stormgeo.R.string.error_general_message);
									break;
								}
								case INPUT_ERROR: {
									message = stringProvider.getString(dk.tallazo.android.stormgeo.R.string.error_general_message);
									break;
								}
								default: {
									throw new NoWhenBranchMatchedException();
								}
							}
						}
					} else {
						message = "";
					}
					// Each field list is mapped to strings and joined into one text per field, in
					// the order errors3, errors5, errors1, errors2, errors7. The last two
					// arguments are fixed as an empty string and true.
					return new EditFormMessage.Edit(new EditFormState(message, EditFormMessage.joinMessages(EditFormMessage.mapErrorMessages(stringProvider, error.errors3)), EditFormMessage.joinMessages(EditFormMessage.mapErrorMessages(stringProvider, error.errors5)), EditFormMessage.joinMessages(EditFormMessage.mapErrorMessages(stringProvider, error.errors1)), EditFormMessage.joinMessages(EditFormMessage.mapErrorMessages(stringProvider, error.errors2)), EditFormMessage.joinMessages(EditFormMessage.mapErrorMessages(stringProvider, error.errors7)), "", true));
				} else {
					// Only Success and Error states are expected here; anything else throws.
					throw new NoWhenBranchMatchedException();
				}
			}
			case 19: {
				final PurchaseDependencies dependencies = (PurchaseDependencies) this.target;
				final Order order = (Order) input;
				Intrinsics.checkNotNullParameter(dependencies, "this$0");
				Intrinsics.checkNotNullParameter(order, "order");
				// The observed repository source is paired with FeedbackParams built from the
				// order. The non-null check makes a missing source fail here rather than when the
				// new ym.k_2 is used.
				final lm.m_2 source = dependencies.repository.observe();
				final FeedbackParams feedbackParams = new FeedbackParams(order, 22);
				Objects.requireNonNull(source);
				return new ym.k_2<>(source, feedbackParams);
			}
			case 20: {
				final UserLoginUseCase loginUseCase = (UserLoginUseCase) this.target;
				final LoginResponse response = (LoginResponse) input;
				Intrinsics.checkNotNullParameter(loginUseCase, "this$0");
				Intrinsics.checkNotNullParameter(response, "it");
				// Delegates the login response to the use case's mapper and returns its result
				// unchanged.
				return loginUseCase.mapperLoginResponseToUserResult.map(response);
			}
			default: {
				final VerifySessionUseCase verifyUseCase = (VerifySessionUseCase) this.target;
				final VerifySessionResponse response = (VerifySessionResponse) input;
				Intrinsics.checkNotNullParameter(verifyUseCase, "this$0");
				Intrinsics.checkNotNullParameter(response, "it");
				final Object responseMapper = verifyUseCase.mapperVerifySessionResponseToVerifySessionResult;
				Objects.requireNonNull(responseMapper);
				// SESSION_NOT_AUTHENTICATED maps to Unauthenticated. STREAMKICKED_SESSION maps to
				// Kicked, with the verify interval and the result of bo.n_2.a0 on the kicked
				// client ids and a comma. Any other status, null included because areEqual is
				// null-safe, becomes Authenticated with the interval.
				return Intrinsics.areEqual(response.getStatus(), "SESSION_NOT_AUTHENTICATED") ? SessionState.Unauthenticated.INSTANCE
						: Intrinsics.areEqual(response.getStatus(), "STREAMKICKED_SESSION")
						? new SessionState.Kicked(response.getSessionVerifyInterval(), bo.n_2.a0(response.getKickedClientIds(), new char[]{','}, false, 0, 6))
						: new SessionState.Authenticated(response.getSessionVerifyInterval());
			}
		}
	}

	@Override
	public void onActivityResult(final Object result) {
		// Kind 0 handles an activity result; every other kind handles a permission-request result
		// map.
		switch (this.kind) {
			case 0: {
				final CurrentForecastMapper fragment = (CurrentForecastMapper) this.target;
				final ActivityResult activityResult = (ActivityResult) result;
				Intrinsics.checkNotNullParameter(fragment, "this$0");
				// Result code 0 is Activity.RESULT_CANCELED; any other code is ignored by this
				// branch.
				if (activityResult.getResultCode() == 0) {
					fragment.onResultCanceled();
				}
				return;
			}
			default: {
				final g9.a_2 handler = (g9.a_2) this.target;
				final Map map = (Map) result;
				Objects.requireNonNull(handler);
				Intrinsics.checkNotNullParameter(map, "permissionsResult");
				final String[] pending = handler.A0;
				// Acts only while a request is pending. A0 is cleared before the listener is
				// notified, so a second result for the same request finds nothing pending and does
				// nothing.
				if (pending != null) {
					handler.A0 = null;
					// The listener is looked up by the requested permissions as a set, so their
					// order and any repeats in the request do not affect the match.
					final g9.c_2.a_2 listener = handler.Z.get(ArraysKt.toSet(pending));
					if (listener != null) {
						final Context context = handler.s0();
						// Builds exactly one status per pending entry, in request order, whether
						// or not the entry appears in the result map.
						final List<c9.a_2> statuses = new ArrayList<>(pending.length);
						for (final String permission : pending) {
							Object granted = map.get(permission);
							// Permissions missing from the result are checked against the context.
							if (granted == null) {
								granted = eh.n_2.o(context, permission);
							}
							c9.a_2 status;
							if ((Boolean) granted) {
								status = new c9.a_2.b_2(permission);
							} else {
								// A denied permission takes one of two denied forms depending on
								// host.e1; with no host attached it always takes the a_4 form.
								final androidx.fragment.app.x_2 host = handler.u;
								status = (host != null ? host.e1(permission) : false) ? new c9.a_2.a_3.b_2(permission) : new c9.a_2.a_3.a_4(permission);
							}
							statuses.add(status);
						}
						listener.a(statuses);
					}
				}
				return;
			}
		}
	}

	@Override
	public int d(final Object codecInfo) {
		final com.google.android.exoplayer2.n_2 format = (com.google.android.exoplayer2.n_2) this.target;
		try {
			// Scores a decoder for the captured format: 1 when e(format) returns true, 0 when it
			// returns false.
			return ((com.google.android.exoplayer2.mediacodec.d_2) codecInfo).e(format) ? 1 : 0;
		} catch (final MediaCodecUtil.DecoderQueryException ex) {
			// A decoder whose support cannot be queried gets the lowest score.
			return -1;
		}
	}

	@Override
	public Task then(final Object tokenResult) {
		// Turns a token result into a completed task. A non-null a() is logged as the error and
		// the task completes with null instead of failing; otherwise the task completes with b().
		final ug.b_2 provider = (ug.b_2) this.target;
		final uf.a_2 result = (uf.a_2) tokenResult;
		Objects.requireNonNull(provider);
		if (result.a() != null) {
			Log.w("FirebaseContextProvider", "Error getting App Check token. Error: " + result.a());
			return Tasks.forResult(null);
		}
		return Tasks.forResult(result.b());
	}

	@Override
	public void h(final yg.b_2 connectorProvider) {
		final zf.a_2 proxy = (zf.a_2) this.target;
		Objects.requireNonNull(proxy);
		final ag.d_2 logger = ag.d_2.a;
		// Runs when the connector becomes available and tries to register one listener under
		// origin "clx".
		logger.b("AnalyticsConnector now available.");
		final sf.a_2 connector = (sf.a_2) connectorProvider.get();
		final o1.a_2 eventLogger = new o1.a_2(connector, 10);
		final zf.b_2 analyticsListener = new zf.b_2();
		sf.a_2.a_3 handle = connector.c("clx", analyticsListener);
		if (handle == null) {
			// Level 3 is Log.DEBUG, so this message is written only when debug logging is enabled
			// for the tag.
			if (Log.isLoggable("FirebaseCrashlytics", 3)) {
				Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", (Throwable) null);
			}
			// Retries registration under the "crash" origin only when "clx" returned no handle.
			if ((handle = connector.c("crash", analyticsListener)) != null) {
				Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", (Throwable) null);
			}
		}
		// The receiver and the logger with a 500 ms timeout are wired in only after a registration
		// has succeeded; otherwise only an error is logged.
		if (handle != null) {
			logger.b("Registered Firebase Analytics listener.");
			final s6.d_2 receiver = new s6.d_2(12);
			final bg.c_2 blockingLogger = new bg.c_2(eventLogger, 500, TimeUnit.MILLISECONDS);
			// Holding the proxy's lock makes passing each existing proxy.d entry to the new
			// receiver, and the four field assignments, one step for any code that also locks the
			// proxy.
			synchronized (proxy) {
				for (final cg.a_2 breadcrumbHandler : proxy.d) {
					receiver.l(breadcrumbHandler);
				}
				analyticsListener.b = receiver;
				analyticsListener.a = blockingLogger;
				proxy.c = receiver;
				proxy.b = blockingLogger;
			}
		} else {
			logger.e("Could not register Firebase Analytics listener; a listener is already registered.");
		}
	}

	@Override
	public void invoke(final Object listener) {
		// Kinds 6 and 7 notify player listeners; every other kind passes the captured event time
		// to b0 of a ba.b_2 listener.
		switch (this.kind) {
			case 6: {
				final d0_2 playbackInfo = (d0_2) this.target;
				((w_2.d_2) listener).y(playbackInfo.m);
				return;
			}
			case 7: {
				final r_2 metadata = (r_2) this.target;
				((w_2.d_2) listener).g0(metadata);
				return;
			}
			default: {
				final ba.b_2.a_2 eventTime = (ba.b_2.a_2) this.target;
				((ba.b_2) listener).b0(eventTime);
				return;
			}
		}
	}

	@Override
	public void run() {
		// Completes a profile edit: loading is cleared first, the update is tracked with the
		// kids-profile flag only when analytics is present, and Completed is emitted in either
		// case.
		final ProfileEditPresenter presenter = (ProfileEditPresenter) this.target;
		Intrinsics.checkNotNullParameter(presenter, "this$0");
		presenter.setLoading(false);
		final AnalyticsTracker analytics = presenter.analytics;
		if (analytics != null) {
			final ProfilesAnalyticsEvent updateProfile = ProfilesAnalyticsEvent.UPDATE_PROFILE;
			final KidsProfileParam kidsProfile = KidsProfileParam.KIDS_PROFILE;
			analytics.trackEvent(updateProfile, new Pair[] { new Pair<>(kidsProfile, presenter.editState.kidsProfile) });
		}
		presenter.viewStates.accept(ProfileEditViewState.Completed.INSTANCE);
	}

	@Override
	public Object then(final Task task) {
		// Kinds 11 and default return this flag; kind 12 always returns null.
		boolean success = true;
		switch (this.kind) {
			case 11: {
				Objects.requireNonNull((i0_2) this.target);
				if (task.isSuccessful()) {
					final z_2 report = (z_2) task.getResult();
					final ag.d_2 logger = ag.d_2.a;
					logger.b("Crashlytics report successfully enqueued to DataTransport: " + report.c());
					final File file = report.b();
					// Success stays true even when the report file cannot be deleted; only a
					// failed enqueue returns false.
					if (file.delete()) {
						logger.b("Deleted report file: " + file.getPath());
					} else {
						logger.e("Crashlytics could not delete report file: " + file.getPath());
					}
				} else {
					Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
					success = false;
				}
				return success;
			}
			case 12: {
				final TaskCompletionSource completionSource = (TaskCompletionSource) this.target;
				if (task.isSuccessful()) {
					// Mirrors the finished task into the completion source, forwarding either its
					// result or its exception.
					completionSource.setResult(task.getResult());
				} else {
					final Exception exception = task.getException();
					Objects.requireNonNull(exception);
					completionSource.setException(exception);
				}
				return null;
			}
			default: {
				final uh.b_2 remoteConfig = (uh.b_2) this.target;
				Objects.requireNonNull(remoteConfig);
				// On success, the cache's pending task is reset to a finished null task and the
				// stored file is deleted, each under its own object's lock, before the activated
				// experiments are read.
				if (task.isSuccessful()) {
					final vh.c_2 cache = remoteConfig.c;
					synchronized (cache) {
						cache.c = Tasks.forResult(null);
					}
					final vh.f_2 storage = cache.b;
					synchronized (storage) {
						storage.a.deleteFile(storage.b);
					}
					if (task.getResult() != null) {
						final JSONArray experiments = ((vh.d_2) task.getResult()).d;
						if (remoteConfig.a != null) {
							try {
								// Parse and update failures are logged and swallowed, so the
								// method still returns true.
								final List<Map<String, String>> list = uh.b_2.e(experiments);
								remoteConfig.a.c(list);
							} catch (final JSONException ex) {
								Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", ex);
							} catch (final AbtException ex) {
								Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", ex);
							}
						}
					} else {
						// A successful task with a null result is logged, and the method still
						// returns true.
						Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.");
					}
				} else {
					success = false;
				}
				return success;
			}
		}
	}

	@Override
	public Object y() {
		((v9.n_2) this.target).i.d();
		return null;
	}
}
