/*
 * Adapts one captured object to whichever callback interface a caller needs. This lets a single
 * class serve as an extractor factory, a player or log listener, a task continuation, a cached
 * lookup or a stream-mapping function. The constructor stores a target and a kind. Each interface
 * method casts target to the type its body expects, and accept and apply switch on kind to pick a
 * body. The kind given at construction must match the method later invoked, because a mismatch
 * only surfaces as a ClassCastException at the first cast. The dispatcher keeps no state of its
 * own beyond these two final fields.
 */
package app.playback.wiring;

import playerstate.PlayerHolder;

import android.net.Uri;

import com.google.android.exoplayer2.w_2;

import crashreport.Dispatchers;

import network.Response;

import extraction.Extractor;
import extraction.ExtractorsFactory;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import kotlin.NoWhenBranchMatchedException;

import decoding.ExtractorChain;
import decoding.ExtractorRegistry;

import no.tv2.android.lib.data.sumo.products.ProductsService;
import no.tv2.android.lib.data.sumo.user.UserService;
import no.tv2.android.lib.data.sumo.user.model.UserDataError;
import no.tv2.android.lib.data.sumo.user.model.UserErrorGeneral;

import account.AccountRepository;
import app.config.Config;
import app.registry.ProviderRegistry;
import app.session2.UserRefreshInterval;
import app.user.ProfileStateMapper;
import app.user.ProfilesController;
import app.user2.UserSessionRepository;
import app.user.state.ErrorState;
import app.user.state.User;
import app.user.state.UserDataState;
import applog.AppLogger;
import caching.CacheAction;
import callbacks.Callbacks;
import checks.Intrinsics;
import chunks.Chunk;
import client.Cache;
import app.consent.ConsentEditViewModel;
import app.consent.ShowSuccessMessage;
import consent.state.ConsentDetails;
import consent.state.ConsentState;
import consumers.Consumers;
import coroutines.CoroutinesKt;
import dk.tallazo.android.stormgeo.R;
import fetching.FetchAction;
import functions.Callable;
import functions.Function;
import lifecycle.ViewModelScopes;
import logging.LogSink;
import logging.Publisher;
import logging.Subscription;
import login.LoginViewModel;
import profile.state.LoginState;
import reactive2.Observable;
import reactive.operators.ObservableJust;
import reactive.operators.ObservableMap;
import registration.RegistrationViewModel;
import app.registration2.RegistrationState;
import repository.Repository;
import strings.StringProvider;
import session.entities.SubscriptionInfo;
import subscriptions.SubscriptionHub;
import sumo.mappers.ConfigRefreshUseCase;
import sumo.mappers.ResponseMapper;
import tasks.OnCompleteListener;
import tasks.Task;
import tasks.TaskCompletionSource;

// One object serving several single-method callbacks; kind selects which body runs.
public final class CallbackDispatcher
        implements Repository.RepositoryListener, Callbacks.LoadCallback, ExtractorsFactory, Consumers.Consumer,
        Publisher, OnCompleteListener, Function, Callable {

    /**
     * Receiver of every callback body. Its runtime type depends on kind and on which interface
     * method is called, for example a ProfilesController for apply with kind 10 or a
     * SubscriptionHub for subscribe.
     */
    public final Object target;
    /**
     * Selects the branch in accept and apply, and the other methods ignore it. accept uses 1 and
     * otherwise treats the target as a Chunk. apply uses 7, 8, 9, 10, 11, 13 and 14, and any other
     * value, such as 12, reaches the config mapping.
     */
    public final int kind;

    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Builds a one-element extractor array for the target item. When the shared ExtractorRegistry
     * supports that item, the registry's extractor for it is wrapped in an ExtractorChain together
     * with the item; otherwise the other extractor type is built from the item alone. A new
     * extractor is created on every call.
     */
    public Extractor[] createExtractors() {
        com.google.android.exoplayer2.n_2 mediaItem = (com.google.android.exoplayer2.n_2) target;
        ExtractorRegistry registry = (ExtractorRegistry.ExtractorRegistryHolder) ExtractorRegistry.INSTANCE;
        return new Extractor[]{
                registry.supports(mediaItem)
                        ? new ExtractorChain(
                        registry.extractorFor(mediaItem),
                        mediaItem)
                        : new com.google.android.exoplayer2.source.d_2.b_2(mediaItem)
        };
    }

    /**
     * The URI and headers are ignored, so the choice of extractor depends only on the captured
     * target item and both overloads give the same kind of result.
     */
    @Override
    public Extractor[] createExtractors(Uri uri, Map headers) {
        return createExtractors();
    }

    @Override
    public void accept(Object handler) {
        // Kind 1 passes the target holder's player to the handler; every other kind casts the
        // target to a Chunk and passes that to the handler instead, so a wrong kind fails at that
        // cast.
        switch (kind) {
            case 1: {
                PlayerHolder playerHolder = (PlayerHolder) target;
                w_2.d_2 listener = (w_2.d_2) handler;
                // Value unused.
                int playerFlags = com.google.android.exoplayer2.k_2.m0;
                listener.a0(playerHolder.player);
                break;
            }
            default: {
                Chunk chunk = (Chunk) target;
                ((w_2.d_2) handler).j(chunk);
                break;
            }
        }
    }

    @Override
    public void subscribe(LogSink sink) {
        SubscriptionHub hub = (SubscriptionHub) target;
        synchronized (hub) {
            if (hub.subscription instanceof Subscription) {
                hub.pending.add(sink);
            }
            hub.subscription.subscribe(sink);
        }
    }

    @Override
    public void run() {
        ConsentEditViewModel viewModel = (ConsentEditViewModel) target;
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        String resId = viewModel.stringProvider.getString(
                R.string.edit_consent_confirm_targeted_ads_success_text
        );
        CoroutinesKt.launch(
                ViewModelScopes.getViewModelScope(viewModel),
                null,
                null,
                new ShowSuccessMessage(viewModel, resId, null),
                3,
                null
        );
    }

    @Override
    public Object then(Task result) {
        TaskCompletionSource source = (TaskCompletionSource) target;
        ExecutorService exec = Dispatchers.INSTANCE;
        if (result.isSuccessful()) {
            source.setResult(result.getResult());
        } else {
            Exception exception = result.getException();
            Objects.requireNonNull(exception);
            source.setException(exception);
        }
        return null;
    }

    @Override
    public Object call() {
        return ((Cache) target).get();
    }

    @Override
    public Object apply(Object item) {
        switch (kind) {
            // Kinds 7 and 8 map a raw Response through static mappers on ProductsService and
            // UserService, each given the target service as its first argument.
            case 7: {
                ProductsService service = (ProductsService) target;
                return ProductsService.mapProductsResponse(service, (Response) item);
            }
            case 8: {
                UserService service = (UserService) target;
                return UserService.mapUserEditResponse(service, (Response) item);
            }
            case 9: {
                // The emitted User only triggers the switch. The result is a new observation of
                // the repository's user store, whichever user arrived.
                AccountRepository repository = (AccountRepository) target;
                User user = (User) item;
                Intrinsics.checkNotNullParameter(repository, "this$0");
                Intrinsics.checkNotNullParameter(user, "it");
                return repository.userStore.observe();
            }
            case 10: {
                ProfilesController controller = (ProfilesController) target;
                LoginState state = (LoginState) item;
                // Value unused.
                int stableFlags = ProfilesController.STABLE_FLAGS;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(state, "currentState");
                Observable result;
                // A logged-in state sets cachedValue to true and yields a chain built in four
                // steps. It starts from a FetchAction, maps it with ResponseMapper.MAPPER, passes
                // ProviderRegistry.INSTANCE to onErrorReturn, and finally maps through a
                // ProfileStateMapper bound to the controller. Any other state sets cachedValue to
                // false and yields a single CacheAction. The flag is written before the observable
                // is returned, so it follows the last state mapped even if nothing subscribes.
                if (state instanceof LoginState.LoggedIn) {
                    controller.cachedValue = true;
                    result = new ObservableMap<>(
                            new ObservableJust<>(
                                    new FetchAction(controller.cacheUseCase, 1)
                            ).map(ResponseMapper.MAPPER).onErrorReturn(
                                    ProviderRegistry.INSTANCE
                            ),
                            new ProfileStateMapper(controller)
                    );
                } else {
                    controller.cachedValue = false;
                    result = new ObservableJust<>(
                            new CacheAction(controller.cacheUseCase, 3)
                    );
                }
                return result;
            }
            case 11: {
                UserSessionRepository repository = (UserSessionRepository) target;
                // Error fallback for kind 11: the text "LoginRegisterUseCase" and then the
                // throwable are logged. Instead of rethrowing, it returns the stored subscription
                // info, or DEFAULT_USER_INFO when the store holds none, so the result is never
                // null.
                Throwable throwable = (Throwable) item;
                SubscriptionInfo defaultInfo = UserSessionRepository.DEFAULT_USER_INFO;
                Intrinsics.checkNotNullParameter(repository, "this$0");
                Intrinsics.checkNotNullParameter(throwable, "it");
                AppLogger.Delegate logger = AppLogger.INSTANCE;
                logger.info("LoginRegisterUseCase");
                logger.error(throwable);
                SubscriptionInfo subscription = repository.userStore.getSubscriptionInfo();
                return subscription != null
                        ? subscription
                        : UserSessionRepository.DEFAULT_USER_INFO;
            }
            case 13: {
                LoginViewModel viewModel = (LoginViewModel) target;
                ErrorState errorState = (ErrorState) item;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                Intrinsics.checkNotNullParameter(errorState, "it");
                StringProvider provider = viewModel.stringProvider;
                Intrinsics.checkNotNullParameter(provider, "stringProviderApi");
                // Idle maps straight to ConsentState.Idle and an Error becomes Content. Any other
                // ErrorState subtype throws NoWhenBranchMatchedException.
                if (errorState instanceof ErrorState.Idle) {
                    return ConsentState.Idle.INSTANCE;
                } else {
                    if (!(errorState instanceof ErrorState.Error)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    // The general description is read only when there are no email and no password
                    // errors; otherwise description stays "" and the field messages carry the
                    // detail. Example: one email error and no password error leave description
                    // empty while the email text is filled in.
                    boolean hasErrors = false;
                    ErrorState.Error error = (ErrorState.Error) errorState;
                    String description = "";
                    if (!error.passwordErrors.isEmpty() || !error.emailErrors.isEmpty()) {
                        hasErrors = true;
                    }
                    if (!hasErrors) {
                        UserErrorGeneral userErrorGeneral = error.general;
                        description = userErrorGeneral.getDescription();
                        // A null description falls back by error code: UNKNOWN_ERROR and
                        // INPUT_ERROR both use the general error message, and any other code
                        // throws NoWhenBranchMatchedException.
                        if (description == null) {
                            UserDataError errorCode = userErrorGeneral.getErrorCode();
                            switch (errorCode) {
                                case UNKNOWN_ERROR:
                                    description = provider.getString(
                                            R.string.error_general_message
                                    );
                                    break;
                                case INPUT_ERROR:
                                    description = provider.getString(
                                            R.string.error_general_message
                                    );
                                    break;
                                default:
                                    throw new NoWhenBranchMatchedException();
                            }
                        }
                    }
                    // Arguments in order: description, the joined email messages, the joined
                    // password messages, and true.
                    return new ConsentState.Content(
                            new ConsentDetails(
                                    description,
                                    ConsentState.join(
                                            ConsentState.toMessages(
                                                    provider,
                                                    error.emailErrors)),
                                    ConsentState.join(
                                            ConsentState.toMessages(
                                                    provider,
                                                    error.passwordErrors)),
                                    true
                            ));
                }
            }
            case 14: {
                RegistrationViewModel viewModel = (RegistrationViewModel) target;
                UserDataState userDataState = (UserDataState) item;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                Intrinsics.checkNotNullParameter(userDataState, "it");
                StringProvider stringProvider = viewModel.stringProvider;
                Intrinsics.checkNotNullParameter(stringProvider, "stringProviderApi");
                // Success becomes a fixed RegistrationState built from constants only, with no
                // field messages.
                if (userDataState instanceof UserDataState.Success) {
                    return new RegistrationState(3, null, null, null, null, null, null, null, null, null, false,
                            2046);
                } else {
                    if (!(userDataState instanceof UserDataState.Error)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    UserDataState.Error error = (UserDataState.Error) userDataState;
                    boolean hasCredentialErrors = !error.emailErrors.isEmpty()
                            || !error.passwordErrors.isEmpty();
                    boolean hasDetailErrors = !error.firstNameErrors.isEmpty()
                            || !error.lastNameErrors.isEmpty()
                            || !error.birthYearErrors.isEmpty()
                            || !error.genderErrors.isEmpty()
                            || !error.zipCodeErrors.isEmpty();
                    // status is 1 only when detail fields have errors and the credentials have
                    // none; otherwise it is 0. Examples: a zip code error alone gives 1, an email
                    // error plus a zip code error gives 0, and no field errors at all give 0 with
                    // the general description filled in below.
                    int status = hasCredentialErrors
                            || !hasDetailErrors ? 0 : 1;
                    String description = "";
                    // Uses the same fallback as kind 13: the general description, or the general
                    // error message for UNKNOWN_ERROR and INPUT_ERROR, and a throw for any other
                    // code.
                    if (!hasCredentialErrors && !hasDetailErrors) {
                        UserErrorGeneral general = error.general;
                        description = general.getDescription();
                        if (description == null) {
                            UserDataError errorCode = general.getErrorCode();
                            switch (errorCode) {
                                case UNKNOWN_ERROR:
                                    description = stringProvider.getString(
                                            R.string.error_general_message
                                    );
                                    break;
                                case INPUT_ERROR:
                                    description = stringProvider.getString(
                                            R.string.error_general_message
                                    );
                                    break;
                                default:
                                    throw new NoWhenBranchMatchedException();
                            }
                        }
                    }
                    // After status and description come the field messages, each translated and
                    // joined. The order is email, password, first name, last name, birth year,
                    // gender, an empty string, zip code, and finally true.
                    return new RegistrationState(
                            status,
                            description,
                            RegistrationState.joinErrors(
                                    RegistrationState.toErrorMessages(
                                            stringProvider,
                                            error.emailErrors)),
                            RegistrationState.joinErrors(
                                    RegistrationState.toErrorMessages(
                                            stringProvider,
                                            error.passwordErrors)),
                            RegistrationState.joinErrors(
                                    RegistrationState.toErrorMessages(
                                            stringProvider,
                                            error.firstNameErrors)),
                            RegistrationState.joinErrors(
                                    RegistrationState.toErrorMessages(
                                            stringProvider,
                                            error.lastNameErrors)),
                            RegistrationState.joinErrors(
                                    RegistrationState.toErrorMessages(
                                            stringProvider,
                                            error.birthYearErrors)),
                    RegistrationState.joinErrors(
                            RegistrationState.toErrorMessages(
                                    stringProvider,
                                    error.genderErrors
                    )),
                    "",
                    RegistrationState.joinErrors(
                            RegistrationState.toErrorMessages(
                                    stringProvider,
                                    error.zipCodeErrors
                    )),
                    true );
                }
            }
            default: {
                // Turns config intervals given in seconds into a UserRefreshInterval in
                // milliseconds. A zero setting picks one of the UserRefreshInterval default
                // constants, and any other value is converted, so 300 seconds becomes 300000 ms.
                // The interval is constructed with foreground first, then background.
                ConfigRefreshUseCase useCase = (ConfigRefreshUseCase) target;
                Config config = (Config) item;
                Intrinsics.checkNotNullParameter(useCase, "this$0");
                Intrinsics.checkNotNullParameter(config, "it");
                // Fails with a NullPointerException when the use case's mapper field is null,
                // before any interval is computed.
                Objects.requireNonNull(useCase.mapperConfigToUserRefreshInterval);
                long background = config.userInfoBackgroundRefreshThreshold == 0L
                        ? UserRefreshInterval.DEFAULT_FOREGROUND_MILLIS
                        : TimeUnit.SECONDS.toMillis(config.userInfoBackgroundRefreshThreshold);
                long foreground = config.userInfoForegroundRefreshInterval == 0L
                        ? UserRefreshInterval.DEFAULT_BACKGROUND_MILLIS
                        : TimeUnit.SECONDS.toMillis(config.userInfoForegroundRefreshInterval);
                return new UserRefreshInterval(foreground, background);
            }
        }
    }
}
