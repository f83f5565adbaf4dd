/*
 * Adapts a pair of captured objects to several callback interfaces. One class thus serves playback
 * start and error reporting, profile switching, media listener fan-out, config update
 * broadcasting, multistream lookup and remote-config fetch bookkeeping. The constructor stores
 * first, second and kind. Each interface method casts the two objects to the types its body needs,
 * and call, run and accept switch on kind to choose a body. The kind given at construction must
 * match the method later invoked, since a mismatch only appears as a ClassCastException at the
 * first cast.
 */
package app.playback.wiring;

import media.MediaInfo;
import media.MediaListener;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.r_2;
import com.google.android.exoplayer2.w_2;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException;
import com.google.firebase.remoteconfig.internal.a_2;
import com.google.firebase.remoteconfig.internal.b_2;

import media.details.MediaDetails;

import java.util.Date;
import java.util.Map;
import java.util.Objects;

import no.tv2.android.lib.data.sumo.playback.model.StreamRule;
import no.tv2.android.lib.data.sumo.products.dto.MultipleStreamsFilter;
import no.tv2.android.lib.data.sumo.products.dto.ResolveMultiStream;

import app.storage.DispatchAdapter;
import adapters.Functions;
import app.analytics.AnalyticsTracker;
import app.defaults.Coordinates;
import app.multistream.MultistreamMetadata;
import app.background.MultiStreamLimit;
import app.multistream.presentation.ProductState;
import app.multistream.presentation.SeldenixRepository;
import app.player.profile.UiEventProfileSelector;
import app.profiles.ProfilesViewModel;
import app.profiles2.KidsProfileParam;
import app.profiles2.ProfilesAnalyticsEvent;
import app.profiles.selection.ProfileSelection;
import app.user.ProfilesController;
import auth.AuthActions;
import callbacks.Callbacks;
import callbacks.LoadResult;
import checks.Intrinsics;
import chunks.Chunk;
import config.ConfigSource;
import config.ConfigUpdate;
import constants.Constants;
import errors.Errors;
import functions.Callable;
import functions.Function;
import playback.model.PlaybackItem;
import profile.state.LoginState;
import profile.state.ProfileState;
import reactive.operators.ObservableJust;
import repository.Repository;
import tasks.OnCompleteListener;
import tasks.Task;

// Two-argument counterpart of CallbackDispatcher; kind selects which body runs.
public final class PairedCallbackDispatcher
        implements Repository.RepositoryListener, Callbacks.LoadCallback, Callbacks.ErrorCallback,
        ConfigSource.ConfigListener, OnCompleteListener, Callable, Function {

    /**
     * The receiver or event key, depending on the method; its runtime type is fixed by kind.
     */
    public final Object first;
    /**
     * The value the body uses together with first, such as the playback item, a profile id, a
     * listener payload or a fetch date.
     */
    public final Object second;
    /**
     * Chooses the branch in call, run and accept. call uses 0 and defaults to error reporting, run
     * uses 11 and defaults to profile selection, and accept uses 2, 3, 4, 5 and 7 and defaults to
     * a playback failure.
     */
    public final int kind;

    public PairedCallbackDispatcher(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object call() {
        switch (kind) {
            case 0: {
                PlaybackService service = (PlaybackService) first;
                PlaybackItem item = (PlaybackItem) second;
                // Starts playback of the captured item through the service's client and returns
                // whatever the client returns.
                return service.client.startPlayback(item);
            }
            default: {
                PlaybackService service = (PlaybackService) first;
                Map<String, Integer> errors = (Map<String, Integer>) second;
                Objects.requireNonNull(service);
                // Each map entry becomes one report with the entry's value, the INVALID_PAYLOD
                // code and the entry's key. An empty map reports nothing, and the result is null
                // either way.
                for (Map.Entry<String, Integer> entry : errors.entrySet()) {
                    service.errorReporter.report(
                            entry.getValue(),
                            Errors.ErrorCode.INVALID_PAYLOD,
                            entry.getKey()
                    );
                }
                return null;
            }
        }
    }

    @Override
    public void run() {
        switch (kind) {
            case 11: {
                ProfilesController controller = (ProfilesController) first;
                String profileId = (String) second;
                // Value unused.
                int stableFlags = ProfilesController.STABLE_FLAGS;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(profileId, "$profileId");
                // Only a logged session is updated, with logged.withActiveProfileId(profileId)
                // passed to the session manager. For any other state the profile id is dropped and
                // nothing changes.
                ProfileState current = controller.sessionManager.getSession().getState();
                ProfileState.Logged logged =
                        current instanceof ProfileState.Logged
                                ? (ProfileState.Logged) current
                                : null;
                if (logged != null) {
                    controller.sessionManager.update(logged.withActiveProfileId(profileId));
                }
                break;
            }
            default: {
                ProfilesViewModel viewModel = (ProfilesViewModel) first;
                ProfileSelection.Profile profile =
                        (ProfileSelection.Profile) second;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                AnalyticsTracker tracker = viewModel.profileStore;
                // Tracking is optional: with no tracker the selection is not recorded, but the UI
                // event below is still emitted. The tracked pair records whether the chosen
                // profile is a kids profile.
                if (tracker != null) {
                    tracker.trackEvent(
                            ProfilesAnalyticsEvent.SELECT_PROFILE,
                            new Coordinates<>(
                                    KidsProfileParam.KIDS_PROFILE,
                                    profile.kidsProfile
                            )
                    );
                }
                // Emits the profile-selector event carrying the email auth action, whatever
                // happened with tracking.
                viewModel.authApi.getUiEvents().emit(
                        new UiEventProfileSelector(
                                AuthActions.AuthEmailAction.INSTANCE,
                                false,
                                2
                        )
                );
                break;
            }
        }
    }

    @Override
    public void onLoad(Object handler, LoadResult result) {
        MediaInfo info = (MediaInfo) first;
        w_2 player = (w_2) second;
        ((MediaListener) handler).onMediaEvent(
                player,
                new MediaListener.MediaEventData(result, info.durationMillis)
        );
    }

    @Override
    public void accept(Object handler) {
        // Routes one media event to the handler, always with the captured event key. Kind 2 passes
        // a format, 3 details, 4 a chunk, 5 an exception and 7 start events. Any other kind casts
        // second to a PlaybackException and reports a failure.
        switch (kind) {
            case 2: {
                MediaListener.MediaEventKey key = (MediaListener.MediaEventKey) first;
                r_2 format = (r_2) second;
                ((MediaListener) handler).onMediaFormat(key, format);
                break;
            }
            case 3: {
                MediaListener.MediaEventKey key = (MediaListener.MediaEventKey) first;
                MediaDetails details = (MediaDetails) second;
                ((MediaListener) handler).onMediaDetails(key, details);
                break;
            }
            case 4: {
                MediaListener.MediaEventKey key = (MediaListener.MediaEventKey) first;
                Chunk chunk = (Chunk) second;
                ((MediaListener) handler).onMediaChunk(key, chunk);
                break;
            }
            case 5: {
                MediaListener.MediaEventKey key = (MediaListener.MediaEventKey) first;
                Exception exception = (Exception) second;
                ((MediaListener) handler).onMediaError(key, exception);
                break;
            }
            case 7: {
                MediaListener.MediaEventKey key = (MediaListener.MediaEventKey) first;
                w_2.b_2 events = (w_2.b_2) second;
                ((MediaListener) handler).onMediaStart(key, events);
                break;
            }
            default: {
                MediaListener.MediaEventKey key = (MediaListener.MediaEventKey) first;
                PlaybackException exception = (PlaybackException) second;
                ((MediaListener) handler).onMediaFailure(key, exception);
                break;
            }
        }
    }

    @Override
    public void onUpdate(ConfigUpdate update) {
        ConfigSource.ConfigListener firstListener = (ConfigSource.ConfigListener) first;
        ConfigSource.ConfigListener secondListener = (ConfigSource.ConfigListener) second;
        // Value unused.
        int configFlags = Constants.CONFIG_FLAGS;
        // Fans one update out to both listeners, first before second; if the first throws, the
        // second is not called.
        firstListener.onUpdate(update);
        secondListener.onUpdate(update);
    }

    @Override
    public Object apply(Object item) {
        MultistreamMetadata metadata = (MultistreamMetadata) first;
        SeldenixRepository repository = (SeldenixRepository) second;
        LoginState state = (LoginState) item;
        Intrinsics.checkNotNullParameter(metadata, "$multistreamMetadata");
        Intrinsics.checkNotNullParameter(repository, "this$0");
        Intrinsics.checkNotNullParameter(state, "sessionState");
        String title = metadata.assetTitle;
        // A logged-in session resolves the multistream solution for its user id. The metadata's
        // limit settings become a StreamRule, which filters a query for the asset id. Each
        // solution is flat-mapped through an AuthViewModel bound to the repository and metadata,
        // and each emission goes to a DispatchAdapter with the asset title. The final identity map
        // leaves values unchanged.
        if (state instanceof LoginState.LoggedIn) {
            String userId = ((LoginState.LoggedIn) state).userInfo.id;
            MultiStreamLimit multiLimit = metadata.multistream;
            StreamRule rule = new StreamRule(
                    multiLimit.limitConcurrentStream,
                    multiLimit.limitName,
                    multiLimit.limitValue
            );
            ResolveMultiStream query = new ResolveMultiStream(
                    metadata.assetId,
                    new MultipleStreamsFilter(rule)
            );
            return repository.productsService
                    .getMultiStreamSolution(userId, query)
                    .flatMap(new AuthViewModel(repository, metadata, 7))
                    .doOnNext(new DispatchAdapter(title, repository, 5))
                    .map(Functions.IDENTITY);
        }
        // Other sessions get a NotSupported result, emitted as it is, with no service
        // call.
        return new ObservableJust<>(
                new SeldenixRepository.SeldenixResult.Success(new ProductState.NotSupported(title), false, null, 6)
        );
    }

    @Override
    public Object then(Task result) {
        Date date = (Date) second;
        a_2 fetcher = (a_2) first;
        // Value unused.
        int[] statuses = a_2.j;
        Objects.requireNonNull(fetcher);
        if (result.isSuccessful()) {
            b_2 store = fetcher.g;
            synchronized (store.b) {
                store.a.edit().putInt("last_fetch_status", -1).putLong(
                        "last_fetch_time_in_millis",
                        date.getTime()
                ).apply();
            }
        } else {
            Exception exception = result.getException();
            if (exception != null) {
                if (exception instanceof FirebaseRemoteConfigFetchThrottledException) {
                    b_2 store = fetcher.g;
                    synchronized (store.b) {
                        store.a.edit().putInt("last_fetch_status", 2).apply();
                    }
                } else {
                    b_2 store = fetcher.g;
                    synchronized (store.b) {
                        store.a.edit().putInt("last_fetch_status", 1).apply();
                    }
                }
            }
        }
        return result;
    }
}
