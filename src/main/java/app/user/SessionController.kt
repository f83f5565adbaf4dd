/*
 * Keeps a logged-in session verified in the background and supplies viewing session ids. start
 * installs a generator that joins an installation-wide UUID to the current epoch second, then
 * subscribes to distinct session states. Each new state restarts a polling loop that verifies
 * first after one second and then every verifyIntervalSeconds. When verification is not valid, the
 * loop calls UserApi.logout. The loop is set to end once observeState emits a state that is not
 * LoggedIn. stop disposes both subscriptions, and start can then run again.
 */
package app.user

import android.content.Context

import app.session2.SessionState as SessionVerification
import sumo.mappers.VerifySessionUseCase
import app.session.SessionManager
import profile.state.LoginState as SessionState
import app.time.Clock

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.UUID
import java.util.concurrent.TimeUnit

import timber.log.Timber

class SessionController(
    private val userController: UserApi,
    private val context: Context,
    private val clock: Clock,
    private val verifySessionUseCase: VerifySessionUseCase,
    private val sessionManager: SessionManager
) : SessionApi {

    // Stored once per installation and reused for every viewing session id
    private val viewingSessionId by lazy {
        // Read on first use; when nothing is stored, a random UUID is created and written with
        // apply, which is asynchronous, so later reads and later launches reuse it.
        val sharedPreferences = context.getSharedPreferences("UUID-store", Context.MODE_PRIVATE)
        sharedPreferences.getString("UUID", null) ?: UUID.randomUUID().toString().also {
            sharedPreferences.edit().putString("UUID", it).apply()
        }
    }
    private var startDisposable: Disposable = Disposable.disposed()
    private var verifyDisposable: Disposable = Disposable.disposed()
    /**
     * Period between verifications after the first; nothing in this class changes it.
     */
    private var verifyIntervalSeconds: Long = 60

    override fun start() {
        // Makes start idempotent: while the state subscription is live, further calls do nothing.
        if (startDisposable.isDisposed) {
            sessionManager.viewingSessionIds().setGenerator(::generateViewingSessionId)
            startDisposable = sessionManager
                .observeState()
                .distinctUntilChanged()
                .subscribe(
                    { verifySessionPeriodically() },
                    Timber::e
                )
        }
    }

    override fun stop() {
        startDisposable.dispose()
        verifyDisposable.dispose()
    }

    private fun verifySessionPeriodically() {
        // Disposes any earlier loop, so each state change leaves only one verification loop
        // running.
        verifyDisposable.dispose()
        // An error from verify becomes a single SessionVerification.Error item and ends the
        // interval, which then leads to a logout unless that item counts as valid; retry
        // resubscribes only after errors further down, such as a failed logout.
        verifyDisposable = Flowable
            .interval(1, verifyIntervalSeconds, TimeUnit.SECONDS, Schedulers.io())
            .flatMapSingle { verifySessionUseCase.verify() }
            .onErrorReturnItem(SessionVerification.Error)
            .takeUntil(
                sessionManager
                    .observeState()
                    .filter { it !is SessionState.LoggedIn }
                    .toFlowable(BackpressureStrategy.LATEST)
            )
            .flatMapSingle { verification ->
                if (verification.isValid) Single.just(true) else userController.logout()
            }
            .retry()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {},
                Timber::e
            )
    }

    /**
     * Assumes clock.now() is in milliseconds, for example 5,000 ms gives "<uuid>-5", so ids
     * generated within the same second are equal.
     */
    private fun generateViewingSessionId(): String =
        viewingSessionId + "-" + TimeUnit.MILLISECONDS.toSeconds(clock.now())

    object InvalidSessionStateException : IllegalStateException()
}
