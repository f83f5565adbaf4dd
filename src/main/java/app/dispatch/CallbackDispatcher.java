/*
 * Packs many small callbacks into one class. Each instance holds a target object and a kind code,
 * and each interface method casts target to the type its branch expects before running that
 * branch. The kind is fixed at construction, so the creator must pair each kind with a target of
 * the matching type; a mismatch fails with ClassCastException only when the callback fires. apply
 * holds most of the cases: a gzip POST that returns a status, optional redirect URL and parsed
 * value, a cursor grouping pass, and several profile, session and login state mappers. f, invoke
 * and onFailure also branch on kind, while the other methods ignore it.
 */
package app.dispatch;

import ac.i_2;

import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;

import androidx.fragment.app.y_2;

import app.config4.RemoteConfigRepository;
import app.error.ErrorListener;
import app.mapping.AvatarMapper;
import app.session2.AuthState;
import app.user.ProfileRepository;
import app.user.UserController;
import app.user.state.UserDataState;
import app.user.state.UserResult;
import app.user2.UserSessionRepository;
import app.user2.UserStateHolder;

import avatar.AvatarModel;
import avatar.ProfileModel;

import collections.p_2;
import collections.t_2;

import com.google.android.exoplayer2.w_2;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import app.consent.ConsentEditViewModel;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import no.tv2.android.lib.data.sumo.products.dto.Order;
import no.tv2.android.lib.data.sumo.profiles.model.AvatarApi;
import no.tv2.android.lib.data.sumo.profiles.model.ProfileApi;
import no.tv2.android.lib.data.sumo.profiles.model.ProfileConfigApi;
import no.tv2.android.lib.data.sumo.profiles.model.ProfileListApi;
import no.tv2.android.lib.internal.auth.domain.entities.AuthException;

import o9.m_2;
import o9.o_2;
import o9.s_2;

import profile.state.LoginState;
import profile.state.ProfileState;

import qd.g_2;

import session.entities.ProfileConfig;
import session.entities.ProfileList;
import session.entities.SubscriptionInfo;

import sumo.mappers.ProfilesLoadUseCase;

import tn.j_2;

import w9.q_2;
import w9.r_2;

import zb.k_2;

/** Routes consolidated external callbacks into the existing mapper/callback logic. */
public final class CallbackDispatcher implements xe.a_2, p.a_2,
                                         r5.b_2.b_3, r_2.b_2, k_2.a_2,
                                         zb.f_2, ia.a_2.d_2,
                                         i_2.b_2.a_2, yg.a_2.a_3,
                                         qd.d_2, g_2, om.f_2, om.a_2 {
    /**
     * Selects which branch of a multi-case method runs; h, accept, run, b, a and c have a single
     * body and never read it.
     */
    public final int kind;
    /**
     * Receiver captured for the chosen callback, stored as Object and cast per kind each time a
     * method runs.
     */
    public final Object target;

    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Dispatches a fluent task chain step.
     */
    @Override
    public qd.h_2 f(Object input) {
        // Kind 12 calls b on target's c and d members and chains both results through target's b
        // member with q_2; every other kind ignores input and hands target to qd.k_2.e.
        switch (kind) {
            case 12: {
                uh.b_2 remoteConfig = (uh.b_2) this.target;
                Void unused = (Void) input;
                qd.h_2<vh.d_2> firstTask = remoteConfig.c.b();
                qd.h_2<vh.d_2> secondTask = remoteConfig.d.b();
                return qd.k_2.i(firstTask, secondTask).j(remoteConfig.b, new q_2(remoteConfig, firstTask, secondTask));
            }
            default: {
                com.google.firebase.remoteconfig.internal.a_2.a_3 response = (com.google.firebase.remoteconfig.internal.a_2.a_3) this.target;
                vh.d_2 container = (vh.d_2) input;
                int[] unusedValues = com.google.firebase.remoteconfig.internal.a_2.j;
                return qd.k_2.e(response);
            }
        }
    }

    /**
     * Handles a component availability update.
     */
    @Override
    public void h(yg.b_2 provider) {
        ag.b_2 proxy = (ag.b_2) this.target;
        Objects.requireNonNull(proxy);
        // Priority 3 is Log.DEBUG, so the message is written only when debug logging is enabled
        // for this tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        // Publishes the component obtained from provider through target's b member via set.
        proxy.b.set((ag.a_2) provider.get());
    }

    /**
     * Notifies a player listener.
     */
    @Override
    public void invoke(Object input) {
        // Kind 5 passes target's N to the listener's S; any other kind reaches the enclosing
        // instance of target and passes its O to g0.
        switch (kind) {
            case 5: {
                com.google.android.exoplayer2.k_2 player = (com.google.android.exoplayer2.k_2) this.target;
                ((w_2.d_2) input).S(player.N);
                return;
            }
            default: {
                com.google.android.exoplayer2.k_2.c_2 inner = (com.google.android.exoplayer2.k_2.c_2) this.target;
                ((w_2.d_2) input).g0(inner.this$0.O);
                return;
            }
        }
    }

    /**
     * Handles an error callback.
     */
    @Override
    public void onFailure(Exception provider) {
        // Kind 11 hands the manager and the exception to RemoteConfigManager's static b; any other
        // kind logs through the repository's logger, appending the exception message to a fixed
        // prefix.
        switch (kind) {
            case 11: {
                RemoteConfigManager.b((RemoteConfigManager) this.target, provider);
                return;
            }
            default: {
                RemoteConfigRepository repository = (RemoteConfigRepository) this.target;
                j_2.e(repository, "this$0");
                j_2.e(provider, "it");
                repository.logger.error(provider, j_2.k("Fetched config from remote server failure: ", provider.getMessage()));
                return;
            }
        }
    }

    /**
     * Maps the supplied argument to an output value.
     */
    @Override
    public Object apply(Object token) {
        // Any throwable from a branch, including checked ones such as IOException, is rethrown
        // unchanged, so apply keeps its unchecked signature.
        try {
            switch (kind) {
                case 3: {
                    n9.b_2 backend = (n9.b_2) this.target;
                    n9.b_2.a_2 request = (n9.b_2.a_2) token;
                    Objects.requireNonNull(backend);
                    a0.a_2.u("CctTransportBackend", "Making request to: %s", request.a);
                    // The connection is passed through the Firebase Performance wrapper before the
                    // cast, so that library can observe this request.
                    HttpURLConnection connection = (HttpURLConnection) (URLConnection) FirebasePerfUrlConnection.instrument(request.a.openConnection());
                    // Connect timeout is fixed at 30000 ms, while the read timeout comes from
                    // backend.g.
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(backend.g);
                    connection.setDoOutput(true);
                    // Redirects are not followed here; a 301, 302 or 307 is returned to the caller
                    // with its Location header instead.
                    connection.setInstanceFollowRedirects(false);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.2"));
                    // This header must match the GZIPOutputStream below; Accept-Encoding lets the
                    // server compress its reply, which is unpacked only when the reply's
                    // Content-Encoding says gzip.
                    connection.setRequestProperty("Content-Encoding", "gzip");
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("Accept-Encoding", "gzip");
                    // The API key header is sent only when request.c is non-null.
                    String apiKey = request.c;
                    if (apiKey != null) {
                        connection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    // Writes the gzip-compressed request body; failures here map to 500 or 400.
                    try (OutputStream outputStream = connection.getOutputStream();
                         OutputStream stream = new GZIPOutputStream(outputStream)) {
                        pg.a_2 encoder = backend.a;
                        o_2 body = request.b;
                        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(stream));
                        ((rg.d_2) encoder).a(body, writer);
                    } catch (ConnectException | UnknownHostException e) {
                        a0.a_2.B("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                        // An unreachable host yields code 500 with no redirect URL and a value of
                        // 0, the same shape every non-200 result uses.
                        return new n9.b_2.b_3(500, null, 0L);
                    } catch (EncodingException | IOException e) {
                        a0.a_2.B("CctTransportBackend", "Couldn't encode request, returning with 400", e);
                        return new n9.b_2.b_3(400, null, 0L);
                    }
                    // getResponseCode sends the request if needed and blocks until the status line
                    // arrives.
                    int responseCode = connection.getResponseCode();
                    a0.a_2.M("CctTransportBackend", "Status Code: " + responseCode);
                    a0.a_2.M("CctTransportBackend",
                            "Content-Type: " + connection.getHeaderField("Content-Type"));
                    a0.a_2.M("CctTransportBackend",
                            "Content-Encoding: " + connection.getHeaderField("Content-Encoding"));
                    // Example: 404 returns (404, null, 0); 200 goes on to parse the body; 302
                    // skips both and reaches the Location branch.
                    if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
                        if (responseCode != 200) {
                            return new n9.b_2.b_3(responseCode, null, 0L);
                        }
                        try (InputStream inputStream = connection.getInputStream();
                             InputStream responseStream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                                     ? new GZIPInputStream(inputStream)
                                     : inputStream) {
                            // The possibly decompressed body is read by s_2.a, and the a field of
                            // that result becomes the value in the 200 result.
                            long parsedValue = ((m_2) s_2.a(new BufferedReader(new InputStreamReader(responseStream)))).a;
                            return new n9.b_2.b_3(responseCode, null, parsedValue);
                        }
                    }
                    String location = connection.getHeaderField("Location");
                    // If Location is malformed, URL construction throws and the exception leaves
                    // apply through rethrow.
                    return new n9.b_2.b_3(responseCode, new URL(location), 0L);
                }
                case 4: {
                    // Groups cursor rows by the long in column 0: each row adds an element built
                    // from columns 1 and 2 to that id's set inside the target map, creating the
                    // set the first time the id is seen. The method returns null, so its result is
                    // the mutated map.
                    Map<Long, Set<r_2.c_2>> contexts = (Map<Long, Set<r_2.c_2>>) this.target;
                    Cursor cursor = (Cursor) token;
                    m9.b_2 unusedEncoding = r_2.g;
                    // moveToNext starts before the first row, so the loop visits each row once and
                    // exits at once on an empty cursor.
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(0);
                        Set<r_2.c_2> set = contexts.get(id);
                        if (set == null) {
                            set = new HashSet<>();
                            contexts.put(id, set);
                        }
                        set.add(new r_2.c_2(cursor.getString(1), cursor.getString(2), null));
                    }
                    return null;
                }
                case 15: {
                    // Example: cached Loaded with remote Failed returns the cached state; cached
                    // Failed with remote Failed returns the remote one; any remote state that is
                    // not Failed is returned.
                    ProfileState cachedProfileState = (ProfileState) this.target;
                    ProfileState remoteProfileState = (ProfileState) token;
                    int unused = ProfileRepository.DEFAULT_VALUE;
                    j_2.e(cachedProfileState, "$cachedProfileState");
                    j_2.e(remoteProfileState, "remoteProfileState");
                    // Keeps the cached state when the remote load failed and a loaded state is cached.
                    return !(remoteProfileState instanceof ProfileState.Failed) || !(cachedProfileState instanceof ProfileState.Loaded)
                            ? remoteProfileState
                            : cachedProfileState;
                }
                case 16: {
                    UserController controller = (UserController) this.target;
                    LoginState.LoggedIn loggedIn = (LoginState.LoggedIn) token;
                    j_2.e(controller, "this$0");
                    j_2.e(loggedIn, "it");
                    // Returns whatever the controller's subscription service yields for the
                    // logged-in user.
                    return controller.subscriptionService.load(loggedIn.user);
                }
                case 17: {
                    AuthState userState = (AuthState) this.target;
                    Boolean validUser = (Boolean) token;
                    j_2.e(userState, "$userState");
                    j_2.e(validUser, "validUser");
                    // A false flag replaces any captured state with LoggedOut; true returns the
                    // captured state unchanged.
                    return !validUser.booleanValue() ? AuthState.LoggedOut.INSTANCE : userState;
                }
                case 18: {
                    UserSessionRepository repository = (UserSessionRepository) this.target;
                    UserResult userResult = (UserResult) token;
                    SubscriptionInfo unusedSubscription = UserSessionRepository.DEFAULT_SUBSCRIPTION;
                    j_2.e(repository, "this$0");
                    j_2.e(userResult, "userResult");
                    lm.m_2 single;
                    // A success loads the auth state for its user and wraps it with y_2 holding
                    // the result; any other result is paired with LoggedOut directly, so no auth
                    // lookup is made.
                    if (userResult instanceof UserResult.Success) {
                        lm.m_2 authState = repository.loadAuthState(((UserResult.Success) userResult).user);
                        y_2 mapper = new y_2(userResult, 17);
                        single = new ym.k_2<>(authState, mapper);
                    } else {
                        hn.k_2 pair = new hn.k_2<>(userResult, AuthState.LoggedOut.INSTANCE);
                        single = new ym.j_2<>(pair);
                    }
                    return single;
                }
                case 19: {
                    UserDataState registrationResult = (UserDataState) this.target;
                    AuthState.LoggedIn loggedIn = (AuthState.LoggedIn) token;
                    SubscriptionInfo unusedSubscription = UserSessionRepository.DEFAULT_SUBSCRIPTION;
                    j_2.e(registrationResult, "$registrationResult");
                    j_2.e(loggedIn, "it");
                    // Pairs the captured registration result with the logged-in state.
                    return new hn.k_2<>(registrationResult, loggedIn);
                }
                case 20: {
                    UserStateHolder holder = (UserStateHolder) this.target;
                    Throwable error = (Throwable) token;
                    j_2.e(holder, "this$0");
                    j_2.e(error, "it");
                    // The listener is optional: with none set, the error is still logged and the
                    // Failure state is still returned instead of the throwable.
                    ErrorListener errorListener = holder.errorListener;
                    if (errorListener != null) {
                        errorListener.onError(new AuthException("Error retrieving cached user", error));
                    }
                    timber.log.Timber.e(error);
                    return new AuthState.Failure(false, null, 3);
                }
                case 22: {
                    Order order = (Order) this.target;
                    SubscriptionInfo subscription = (SubscriptionInfo) token;
                    j_2.e(order, "$order");
                    j_2.e(subscription, "it");
                    // The subscription is only passed to j_2.e; the captured order is returned
                    // unchanged.
                    return order;
                }
                default: {
                    // Builds a ProfileList from the API model. The avatars, colors and profile
                    // limit become a ProfileConfig, then each profile is mapped, using the first
                    // parsed color as its color fallback.
                    ProfilesLoadUseCase useCase = (ProfilesLoadUseCase) this.target;
                    ProfileListApi profileList = (ProfileListApi) token;
                    j_2.e(useCase, "this$0");
                    j_2.e(profileList, "it");
                    AvatarMapper avatarMapper = useCase.avatarMapper;
                    Objects.requireNonNull(avatarMapper);
                    ProfileConfigApi config = profileList.getConfig();
                    Iterable<AvatarApi> avatarApis = config.getAvatars();
                    ArrayList<AvatarModel> avatars = new ArrayList<>(p_2.w(avatarApis, 10));
                    for (AvatarApi avatarApi : avatarApis) {
                        avatars.add(avatarMapper.mapAvatar(avatarApi));
                    }
                    // colorNames keeps the raw strings, and colorValues holds each string parsed
                    // by parseColor with -1 as the second argument, the same value used as the
                    // default below.
                    List colorNames = t_2.v0(config.getColors());
                    Iterable<String> colors = config.getColors();
                    ArrayList<Integer> colorValues = new ArrayList<>(p_2.w(colors, 10));
                    for (String color : colors) {
                        colorValues.add(Integer.valueOf(avatarMapper.parseColor(color, -1)));
                    }
                    int maxProfiles = config.getMaxProfiles();
                    ProfileConfig profileConfig = new ProfileConfig(avatars, colorNames, colorValues, maxProfiles);
                    // Profile colors default to the first configured color, or -1 when there is none.
                    Integer firstColor = t_2.S(colorValues, 0);
                    int defaultColor = -1;
                    if (firstColor != null) {
                        defaultColor = firstColor;
                    }
                    String activeProfileId = profileList.getActiveProfileId();
                    Iterable<ProfileApi> profileApis = profileList.getProfiles();
                    ArrayList<ProfileModel> profiles = new ArrayList<>(p_2.w(profileApis, 10));
                    for (ProfileApi profileApi : profileApis) {
                        String id = profileApi.getId();
                        String name = profileApi.getName();
                        boolean kidsProfile = profileApi.getKidsProfile();
                        boolean isDefault = profileApi.getDefault();
                        // Each profile's color string is parsed with the first configured color as
                        // the second argument, so all profiles share that fallback.
                        int color = avatarMapper.parseColor(profileApi.getColor(), defaultColor);
                        AvatarApi avatar = profileApi.getAvatar();
                        // A profile without an avatar gets a null avatarModel and is still added.
                        AvatarModel avatarModel = avatar == null ? null : avatarMapper.mapAvatar(avatar);
                        profiles.add(new ProfileModel(id, name, kidsProfile, isDefault, color, avatarModel));
                    }
                    return new ProfileList(activeProfileId, profileConfig, profiles);
                }
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Passes target, cast to Exception, to the e method of the input; kind is ignored.
     */
    @Override
    public void accept(Object input) {
        ((com.google.android.exoplayer2.drm.c_2.a_2) input).e((Exception) this.target);
    }

    /**
     * Updates the consent screen with the SMS consent title.
     */
    @Override
    public void run() {
        // The title is read through the view model's host member, so host must be set before this
        // runs.
        ConsentEditViewModel viewModel = (ConsentEditViewModel) this.target;
        j_2.e(viewModel, "this$0");
        viewModel.updateTitle(viewModel.host.C(dk.tallazo.android.stormgeo.R.string.edit_consent_sms_title));
    }

    /**
     * Handles an intent sender launch request.
     */
    @Override
    public void b(IntentSender intentSender, int requestCode, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags, Bundle options) {
        // Only intentSender, flagsMask and flagsValues are forwarded; requestCode, fillInIntent,
        // extraFlags and options are not used, and null fills the fill-in intent slot.
        CurrentForecastMapper mapper = (CurrentForecastMapper) this.target;
        j_2.e(mapper, "this$0");
        j_2.e(intentSender, "intent");
        mapper.intentSenderLauncher.a(new androidx.activity.result.f_2(intentSender, null, flagsMask, flagsValues), null);
    }

    /**
     * Transforms the supplied source time into an adjusted time.
     */
    @Override
    public long a(long time) {
        // Delegates to target's f; kind is ignored.
        return ((ia.p_2) this.target).f(time);
    }

    /**
     * Updates the vsync timing from the display refresh rate, or clears it when no display is known.
     */
    public void c(Display source) {
        // k gets the frame period in nanoseconds and l 80% of it. At 60 Hz, k = 16666666 and l =
        // 16666666 * 80 / 100 = 13333332 after long division.
        i_2 helper = (i_2) this.target;
        Objects.requireNonNull(helper);
        if (source != null) {
            helper.l = (helper.k = (long) (1E09 / source.getRefreshRate())) * 80L / 100L;
        } else {
            Log.w("VideoFrameReleaseHelper", "Unable to query display refresh rate");
            // Both fields get the same marker, Long.MIN_VALUE + 1, when the display is unknown.
            helper.k = -9223372036854775807L;
            helper.l = -9223372036854775807L;
        }
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked under erasure, so any throwable, checked or not, leaves
        // without a throws clause. The RuntimeException return type lets callers write throw
        // rethrow(t), and the method never returns normally.
        throw (T) thrown;
    }
}
