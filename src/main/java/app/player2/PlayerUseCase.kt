/*
 * Builds the player screen's control overlay, opens a player session on it, and turns the asset
 * lookup and player events into PlayerEffect values for one collector. createPlayerSession
 * assembles the component tree and hands it to the player API as the session's view factory. It
 * then emits NewPlayerSession, runs fetchAsset and finally collects player events through
 * PlayerEventCollector. fetchAsset resolves the id, and dispatchResult picks one effect by the
 * result's type. An AssetSource result opens sign-in, and resumeAfterUiEventCompletes waits for
 * the outcome, then either retries the held task through dispatchResult or emits IdleEffect.
 */
package app.player2

import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.authui.AuthUiApi
import app.authui.events.AuthUiEventsApi
import app.authui.events.AuthActions as EventResult
import app.playback.options.PlayerOptions
import app.playback.resolver.AssetSource
import app.playback.resolver.ResultPlaybackFetchError
import playback3.SinglePlayback
import app.player.controls.PlayerControlsButtonCreator
import app.player.controls.PlayerControlsSeekBarCreator
import app.player.controls.TimerCreator
import app.player.controls.PlayerControlsSeekBarViewCreator as ViewGroupComponent
import app.player.extensions.PlayerExtension
import app.player.feature.PlayerApi as AssetResolverApi
import app.player.ui.PlayerUiCreator
import app.player.ui.getContainer
import app.player.visibility2.HidingStrategy
import app.player3.PlayerEffect
import app.playerapi.PlayerApi
import app.playerui.ClickEffect
import app.playerui.PlayerComponentSpacing
import app.playerui.PlayerControlsUIButtonProperties
import app.playerui.PlayerControlsUISeekBarThumbProperties
import app.tasks.FatalTask
import app.tasks.SuspendTask
import androidx.appcompat.content.res.AppCompatResources
import androidx.transition.Fade
import player.playback.events.PlayerController
import player.playback.events.PlayerInfo
import player.playback.events.info
import app.ui4.CustomViewComponent
import app.ui4.LayoutComponent
import app.ui4.TextComponent
import dk.tallazo.android.stormgeo.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.rx2.awaitFirst
import player.layout.SetBackgroundAction
import player.ui.PlayerUIRootLayout
import player3.SeekStep
import view.ScreenViewFactory

/**
 * Only the AssetSource branch of dispatchResult calls authUIApi.get(), so the sign-in UI is
 * obtained from dagger.Lazy only when a fetch result asks for login.
 */
class PlayerUseCase(
    private val exoPlayerApi: PlayerApi,
    private val sumoAssetResolverApi: AssetResolverApi,
    private val eventsUIApi: AuthUiEventsApi,
    private val authUIApi: dagger.Lazy<AuthUiApi>
) {

    /**
     * Suspends for the whole session and returns only once the player event flow completes or the
     * calling coroutine is cancelled.
     */
    suspend fun createPlayerSession(
        assetId: Int,
        context: FragmentActivity,
        scope: CoroutineScope,
        collector: FlowCollector<PlayerEffect>
    ) {
        // Every add below passes this creator as its container, and the creator is later handed to
        // the session as its view factory, so the session receives this exact tree.
        val container = PlayerUiCreator()
        val customView = CustomViewComponent()
        // Two full-size layers: customView, which hosts every control built below, and a seek-bar
        // view component using the default seek step.
        container.getContainer().addComponent(
            container = container,
            component = customView,
            params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        container.getContainer().addComponent(
            container = container,
            component = ViewGroupComponent(SeekStep.DefaultSeekStep),
            params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        customView.backgroundAction = SetBackgroundAction(context)
        customView.hidingStrategy = HidingStrategy.Animated(
            Fade().apply {
                duration = 300L
            }
        )
        // Centered row for the three playback buttons: its height is the panel-height dimension
        // and its width wraps the buttons.
        val playbackButtonsContainer =
            TextComponent(text = "playback")
        customView.addComponent(
            container = container,
            component = playbackButtonsContainer,
            params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                context.resources.getDimensionPixelSize(
                    R.dimen.video_controls_defaults_playback_buttons_panel_height
                )
            ).apply {
                gravity = Gravity.CENTER
            }
        )
        // Shared by all three buttons; the square size reuses one dimension for both sides, e.g.
        // 48px becomes Pair(48, 48).
        val buttonProperties = PlayerControlsUIButtonProperties(
            size = context.resources.getDimensionPixelSize(
                R.dimen.video_controls_defaults_playback_buttons_size
            ).let { size -> Pair(size, size) },
            // round outline drawn with a 1.5dp stroke
            background = GradientDrawable().apply {
                val strokeColor = ContextCompat.getColor(context, R.color.branding_white_25)
                // 1.5dp in pixels, rounded: density 2.0 gives exactly 3px, while density 1.5 gives
                // 2.25, which rounds to 2.
                val strokeWidth = Math.round(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        1.5f,
                        context.resources.displayMetrics
                    )
                )
                setShape(GradientDrawable.OVAL)
                setStroke(strokeWidth, strokeColor)
            },
            padding = context.resources.getDimensionPixelSize(
                R.dimen.video_controls_defaults_playback_buttons_padding
            ),
            horizontalPadding = context.resources.getDimensionPixelSize(
                R.dimen.video_controls_defaults_playback_buttons_horizontal_spacing
            ),
            effect = ClickEffect.ClickEffectRipple,
            tint = ContextCompat.getColorStateList(
                context,
                R.color.selector_tint_player_control_button
            )
        )
        // Each slot matches the button size and uses the horizontal spacing as both start and end
        // margin, so neighbouring buttons sit two spacings apart, e.g. 8px spacing leaves 16px
        // between them.
        val buttonLayoutParams = LinearLayout.LayoutParams(
            context.resources.getDimensionPixelSize(R.dimen.video_controls_defaults_playback_buttons_size),
            context.resources.getDimensionPixelSize(R.dimen.video_controls_defaults_playback_buttons_size)
        ).apply {
            val horizontalSpacing = context.resources.getDimensionPixelSize(
                R.dimen.video_controls_defaults_playback_buttons_horizontal_spacing
            )
            marginStart = horizontalSpacing
            marginEnd = horizontalSpacing
        }
        // These three calls add rewind, play/pause and forward in that order.
        // AppCompatResources.getDrawable returns null for a missing resource, and each !! turns
        // that into a NullPointerException while the UI is built.
        playbackButtonsContainer.addComponent(
            container = container,
            component = PlayerControlsButtonCreator.RewindButtonCreator(
                icon = AppCompatResources.getDrawable(context, R.drawable.ic_player_10l)!!,
                seekValue = 10,
                properties = buttonProperties,
                accessibilityLabel = context.getString(R.string.button_rewind)
            ),
            params = buttonLayoutParams
        )
        // The initial accessibility label is the same pause string as accessibilityLabelPause; the
        // play label is kept separately.
        playbackButtonsContainer.addComponent(
            container = container,
            component = PlayerControlsButtonCreator.PlayPauseButtonCreator(
                pauseIcon = AppCompatResources.getDrawable(context, R.drawable.ic_player_pause)!!,
                playIcon = AppCompatResources.getDrawable(context, R.drawable.ic_player_play)!!,
                properties = buttonProperties,
                accessibilityLabel = context.getString(R.string.button_pause),
                accessibilityLabelPause = context.getString(R.string.button_pause),
                accessibilityLabelPlay = context.getString(R.string.button_play)
            ),
            params = buttonLayoutParams
        )
        // Same seekValue of 10 as the rewind button, so both buttons use the same step.
        playbackButtonsContainer.addComponent(
            container = container,
            component = PlayerControlsButtonCreator.ForwardButtonCreator(
                icon = AppCompatResources.getDrawable(context, R.drawable.ic_player_10r)!!,
                seekValue = 10,
                properties = buttonProperties,
                accessibilityLabel = context.getString(R.string.button_fast_forward)
            ),
            params = buttonLayoutParams
        )
        val seekBarContainerParamsLayout = context.resources.getDimensionPixelSize(
            R.dimen.video_controls_defaults_seek_spacing_vertical
        ).let { vertical ->
            PlayerComponentSpacing(
                horizontal = context.resources.getDimensionPixelSize(
                    R.dimen.video_controls_defaults_seek_spacing_horizontal
                ),
                vertical = vertical
            )
        }
        val seekContainer = LayoutComponent(padding = seekBarContainerParamsLayout)
        // The seek container spans the full width, wraps its height and sits at the bottom of the
        // overlay.
        customView.addComponent(
            container = container,
            component = seekContainer,
            params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
        )
        // The thumb gets a float diameter dimension and the black branding colour; the seek bar's
        // height below is derived from this thumb.
        val seekBar = PlayerControlsSeekBarCreator(
            context = context,
            thumbProperties = PlayerControlsUISeekBarThumbProperties(
                context.resources.getDimension(
                    R.dimen.video_controls_defaults_seek_thumb_diameter
                ),
                ContextCompat.getColor(context, R.color.branding_black)
            )
        )
        // The start timer shows elapsed time at the bottom anchor; the end timer below shows
        // remaining time at the bottom-right, and each has its own instanceId.
        val timerStart = TimerCreator(
            context = context,
            anchor = TimerCreator.Anchor.BottomAnchor,
            format = TimerCreator.DurationFormat.ElapsedFormat,
            spacing = PlayerComponentSpacing(),
            instanceId = "timer_start"
        )
        val timerEnd = TimerCreator(
            context = context,
            anchor = TimerCreator.Anchor.BottomRightAnchor,
            format = TimerCreator.DurationFormat.RemainingFormat,
            spacing = PlayerComponentSpacing(),
            instanceId = "timer_end"
        )
        val timers = listOf(timerStart, timerEnd)
        // largest projection of the timers on each side of the seek bar
        val timersMaxProjection = Rect()
        // Rect() starts at zero, so each side ends as the larger of zero and both timers' values,
        // e.g. projections (40,0,0,20) and (0,0,60,20) give (40,0,60,20); a negative side never
        // lowers a value below zero.
        for (projection in timers.map { it.projection }) {
            timersMaxProjection.left = maxOf(projection.left, timersMaxProjection.left)
            timersMaxProjection.top = maxOf(projection.top, timersMaxProjection.top)
            timersMaxProjection.right = maxOf(projection.right, timersMaxProjection.right)
            timersMaxProjection.bottom = maxOf(projection.bottom, timersMaxProjection.bottom)
        }
        val thumbProperties = seekBar.thumbProperties
        // Height is the thumb diameter times its size multiplier, truncated by toInt, e.g. 12.5 ×
        // 1.5 = 18.75 becomes 18.
        val seekBarParams = PlayerUIRootLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            (thumbProperties.diameter * thumbProperties.sizeMultiplier).toInt()
        ).apply {
            // Each margin equals the largest timer projection on that side, so the seek bar leaves
            // that space free for the timers.
            marginStart = timersMaxProjection.left
            topMargin = timersMaxProjection.top
            marginEnd = timersMaxProjection.right
            bottomMargin = timersMaxProjection.bottom
            if (timerStart.anchor == TimerCreator.Anchor.LeftAnchor) {
                gravity = Gravity.CENTER
            }
        }
        // The seek bar is added first; the params of each timer are then computed by
        // onParentRelativeParams relative to it.
        seekContainer.addComponent(
            container = container,
            component = seekBar,
            params = seekBarParams
        )
        seekContainer.addComponent(
            container = container,
            component = timerStart,
            params = seekContainer.onParentRelativeParams(timerStart, seekBar)
        )
        seekContainer.addComponent(
            container = container,
            component = timerEnd,
            params = seekContainer.onParentRelativeParams(timerEnd, seekBar)
        )
        // The session is built on the activity and the creator above, with PlayerExtension.Default
        // as its only extension.
        val session = exoPlayerApi.fetchAdResult(
            contextHolder = ScreenViewFactory.ActivityContextHolder(
                activityContext = context,
                factory = container
            ),
            scope = scope,
            options = PlayerOptions(extensions = listOf(PlayerExtension.Default))
        )
        // Emitted before fetchAsset runs, so the collector receives the session before any
        // PlayVideo, error or idle effect that the fetch produces.
        collector.emit(PlayerEffect.NewPlayerSession(session))
        fetchAsset(assetId, collector, context)
        // Reached only after fetchAsset returns, including any wait for sign-in; the call then
        // suspends while player events keep arriving.
        session.player.events.collect(
            PlayerEventCollector(collector)
        )
    }

    /**
     * Looks the asset up by its id widened to Long, with null for the other two arguments, and
     * lets dispatchResult turn the result into an effect.
     */
    suspend fun fetchAsset(
        assetId: Int,
        collector: FlowCollector<PlayerEffect>,
        context: FragmentActivity
    ) {
        val playbackFetchResult = sumoAssetResolverApi.loadPlayer(
            assetId.toLong(),
            null,
            null
        )
        dispatchResult(
            playbackFetchResult,
            collector,
            context
        )
    }

    /**
     * Picks the effect by the result's runtime type, checked in this order: SinglePlayback,
     * AssetSource, ResultPlaybackFetchError, FatalTask. Each branch returns, so at most one
     * applies even if an object matched several checks, and any other type emits nothing.
     */
    suspend fun dispatchResult(
        playbackFetchResult: SuspendTask,
        collector: FlowCollector<PlayerEffect>,
        context: FragmentActivity
    ) {
        if (playbackFetchResult is SinglePlayback) {
            collector.emit(
                PlayerEffect.PlayVideo(
                    playbackFetchResult.playbackData
                )
            )
            return
        }

        if (playbackFetchResult is AssetSource) {
            // Opens the portal login, then suspends until a sign-in outcome decides whether the
            // same task is retried.
            authUIApi.get().openPortalLogin(context)
            resumeAfterUiEventCompletes(playbackFetchResult, collector, context)
            return
        }

        if (playbackFetchResult is ResultPlaybackFetchError) {
            collector.emit(
                PlayerEffect.ShowPlaybackFetchError(
                    playbackFetchResult.error,
                    context
                )
            )
            return
        }

        if (playbackFetchResult is FatalTask) {
            collector.emit(
                PlayerEffect.ShowFatalErrorMessage(context)
            )
            return
        }

        // unknown event...just ignore
        return
    }

    /**
     * Reads the sign-in events through this file's receive(), which returns the events' observable
     * rather than reading a channel. It skips results equal to None and suspends for the first
     * other one; awaitFirst throws NoSuchElementException if the stream completes before such an
     * event arrives.
     */
    suspend fun resumeAfterUiEventCompletes(
        playbackFetchResult: SuspendTask,
        collector: FlowCollector<PlayerEffect>,
        context: FragmentActivity
    ) {
        val event = eventsUIApi.channel.receive().filter {
            it.result != EventResult.None
        }.awaitFirst()
        when (event.result) {
            // The email action retries the held task and dispatches the new result, which can come
            // back here if it is again an AssetSource, e.g. login, retry, login again.
            EventResult.AuthEmailAction -> {
                // resume
                dispatchResult(
                    playbackFetchResult.retry(),
                    collector,
                    context
                )
            }
            // Closing sign-in emits the same IdleEffect that an idle player produces.
            EventResult.AuthCloseAction -> {
                collector.emit(PlayerEffect.IdleEffect)
            }
            else -> {
                // ignore unknown events
            }
        }
    }
}

// The session's player events, the sign-in events and the retry of a held fetch, under the names
// this file reads them by.
private val PlayerController.player: PlayerInfo get() = info
private val PlayerInfo.events get() = getPlaybackState()
private val AuthUiEventsApi.channel get() = events
private fun AuthUiEventsApi.Events.receive() = observable()
private suspend fun SuspendTask.retry() = runSuspending()
