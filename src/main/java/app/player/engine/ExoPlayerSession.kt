/*
 * Implements PlayerController by handing each command to a replaceable PlayerState object and
 * keeping whatever state that command returns. Construction binds the track repository to the
 * events, builds on-screen controls into the player view, and starts watching the session so that
 * a kicked session stops playback on the main dispatcher and reports an error. The player view is
 * fetched from the holder's supplier on each access rather than stored. Most commands return true
 * only when the state object actually changed.
 */
package app.player.engine

import android.content.Context
import app.coroutines.AppCoroutineDispatchers
import app.player.tracks.PlaybackOptionsRepository
import app.player.view.PlayerView
import app.playback2.PlaybackData
import errors.SentinelError
import events.PlayerEvents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import player.playback.events.PlaybackClock
import player.playback.events.PlayerController
import player.playback.events.PlayerInfo
import profile.state.AccessStatus
import session.SessionManager
import view.ScreenViewFactory as ControlsCreator
import android.view.View
import view.ZoomControl

internal class ExoPlayerSession(
  exoPlayerEngine: ExoPlayerEngine,
  creatorFactory: ControlsCreator.ActivityContextHolder,
  sessionManager: SessionManager,
  private val playerScope: CoroutineScope,
  private val events: PlayerEvents,
  private val tracks: PlaybackOptionsRepository,
  private val exoHandler: ExoPlayerHolder,
  private val coroutinesDispatcher: AppCoroutineDispatchers
) : PlayerController {

  // State machine
  private var currentState: PlayerState = ExoPlayerState.IdleState(exoPlayerEngine)

  // Properties
  private val controller: ZoomControl = playerView
  private val engine: PlaybackClock = exoPlayerEngine

  val playerView: PlayerView
    get() = exoHandler.playerViewSupplier.get()

  init {
    tracks.session = events
    configureView(creatorFactory)
    watchSessionState(sessionManager)
  }

  override fun getRenderer(): CoroutineScope = playerScope

  override fun getView(): View = playerView

  /**
   * Asks the current state to play and returns true only when the state that comes back differs
   * from the current one.
   */
  override fun isReady(): Boolean = transition { currentState.play() }

  /**
   * Track selection and seeking leave currentState unchanged and return the state object's own
   * Boolean.
   */
  override fun isTrackSelected(trackIndex: Int): Boolean {
    return currentState.selectTrack(trackIndex)
  }

  override fun getAdPlayer(): ZoomControl {
    return controller
  }

  override fun getClock(): PlaybackClock {
    return engine
  }

  override fun getInfo(): PlayerInfo {
    return events
  }

  override fun seekToTrack(index: Int): Boolean {
    return currentState.seekTo(index)
  }

  override fun playItem(
    asset: PlaybackData?,
    pos: Int?,
    startPlayback: Boolean
  ): Boolean {
    // With a null asset the current state is kept, so the call returns false.
    return transition {
      asset?.let { currentState.loadAsset(it, pos, startPlayback) } ?: currentState
    }
  }

  override fun isPlaying(): Boolean {
    // A playing state is asked to pause and a paused state to play; any other state is left alone
    // and false is returned.
    return when (currentState) {
      is ExoPlayerState.PlayingState -> transition { currentState.pause() }
      is ExoPlayerState.PausedState -> transition { currentState.play() }
      else -> false
    }
  }

  /**
   * Issues a stop command.
   */
  override fun stop(): Boolean {
    return transition { currentState.stop() }
  }

  override fun pause(): Boolean {
    return transition { currentState.pause() }
  }

  override fun showAdOverlay(
    activityContext: Context,
    message: String,
    callback: (() -> Unit)?
  ): Boolean {
    // The handler is set only when configureView found a factory. The message is shown first, and
    // the result is stop()'s.
    val launcher = playerView.messageDisplayHandler
    launcher?.invoke(activityContext, message, callback)
    return stop()
  }

  /**
   * Issues a release command.
   */
  override fun release(): Boolean {
    return transition { currentState.release() }
  }


  /* ******************************************************************
   * Helper functions
   * ****************************************************************** */

  /**
   * Replaces the current state with the one returned by [block] and
   * reports whether the state changed.
   */
  private fun transition(block: () -> PlayerState): Boolean {
    // The comparison uses equals: a PausedState whose play() returns a PlayingState yields true,
    // and a state that returns itself yields false.
    val currentState = currentState
    return block().also { this.currentState = it } != currentState
  }

  private fun configureView(activityContext: ControlsCreator.ActivityContextHolder) {
    with(playerView) {
      // Remove any existing controls (if needed).
      clearControls()
      // Configure the player with a new controller.
      val factory = activityContext.factory ?: return
      // Without a factory, configuration ends right after the old controls are cleared, and no
      // handler is assigned here.
      val context = activityContext.activityContext
      val container = controlsFrame
      // The controls view receives this session while it is still being constructed, so only the
      // fields declared above init are assigned at that point.
      val view = factory.createView(context, this@ExoPlayerSession)
      updateEventHandler(view)
      container.addView(view)
      messageDisplayHandler = factory.launcher
    }
  }

  /**
   * Establishes system hooks.
   */
  private fun watchSessionState(sessionManager: SessionManager) {
    // Only KICKED statuses reach onSessionKicked, and collection lasts as long as playerScope
    // does.
    val launchLogin = KickedSessionFlow(
      sessionManager.sessionStateHolder().stateFlow()
    ).onEach(::onSessionKicked)

    // Stop playback once the session has been kicked.
    launchLogin.launchIn(playerScope)
  }

  // On the main thread...
  private suspend fun onSessionKicked(status: AccessStatus) {
    // The state machine is changed only on the main dispatcher, and the error is reported after
    // stop() has returned.
    withContext(coroutinesDispatcher.mainDispatcher) {
      stop()
    }
    events.reportError(SentinelError.NONE)
  }
}
