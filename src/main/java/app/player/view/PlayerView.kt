/*
 * Hosts video playback in a FrameLayout inflated from a layout resource, holding an aspect-ratio
 * frame with the video render target, a controls frame, an ads overlay and a subtitle view. The
 * constructor's option list fixes the render target, ratio, zoom and subtitle style once at
 * inflation, and setZoom reuses it. setControlsUI swaps in controls and routes input to them.
 * onItems feeds subtitle cues to the subtitle view.
 */
package app.player.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.input.InputEventListener
import app.playback.options.PlayerSetting as PlaybackOption
import app.playback.options.ScaledRule
import com.google.android.exoplayer2.ui.SubtitleView
import dk.tallazo.android.stormgeo.R
import no.tv2.android.lib.player.exo.view.AspectRatioFrameLayout
import player.events2.ItemsListener
import player.session.SessionCallback
import playeroptions.HideSubtitlesOption
import playeroptions.SubtitleStyleOption
import playeroptions.TextureViewOption
import playeroptions.ZoomOption
import subtitle.DefaultSubtitleStyle
import view.ZoomControl

class PlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    private val playbackOptions: List<PlaybackOption> = emptyList()
) : FrameLayout(context, attrs, defStyle), ZoomControl, ItemsListener {

    var messageDisplayHandler: ((context: Context, message: String, callback: (() -> Unit)?) -> Unit)? =
        null
    var eventHandler: InputEventListener? = null
    /**
     * Bottom padding fraction for subtitles; null leaves the last padding as it was, while a
     * non-null value also changes how onItems treats cues.
     */
    var relativeSubtitleYPosition: Float? = null
        set(value) {
            field = value
            if (value != null) subtitleView?.setBottomPaddingFraction(value)
        }

    val aspectRatioFrame: AspectRatioFrameLayout
    internal val playerRenderView: PlayerRenderView
    val controlsFrame: FrameLayout
    internal val adsOverlay: ViewGroup
    var subtitleView: SubtitleView? = null

    /**
     * The player this view shows; the engine clears it when it releases the player.
     */
    var boundPlayer: com.google.android.exoplayer2.ExoPlayer? = null

    /**
     * Wraps whichever view receives decoded video, so a player can be connected without knowing
     * the view's type.
     */
    sealed class PlayerRenderView {
        abstract fun attachTo(player: com.google.android.exoplayer2.ExoPlayer)

        // The engine hands the player to the render view under this name.
        fun setPlayer(player: com.google.android.exoplayer2.ExoPlayer) = attachTo(player)

        internal data class ExoSurface(val view: SurfaceView) : PlayerRenderView() {
            override fun attachTo(player: com.google.android.exoplayer2.ExoPlayer) {
                player.setVideoSurfaceView(view)
            }
        }

        internal data class ExoTexture(val view: TextureView) : PlayerRenderView() {
            override fun attachTo(player: com.google.android.exoplayer2.ExoPlayer) {
                player.setVideoTextureView(view)
            }
        }
    }

    init {
        inflate(context, R.layout.view_video_player, this)
        aspectRatioFrame = findViewById(R.id.player_frame)!!
        // TextureViewOption selects a TextureView, otherwise a SurfaceView; playerRenderView is a
        // val, so the choice lasts for the view's lifetime.
        playerRenderView = if (playbackOptions.contains(TextureViewOption)) {
            val textureView = TextureView(context)
            aspectRatioFrame.addView(textureView)
            PlayerRenderView.ExoTexture(textureView)
        } else {
            val surfaceView = SurfaceView(context)
            aspectRatioFrame.addView(surfaceView)
            PlayerRenderView.ExoSurface(surfaceView)
        }
        // The first ScaledRule wins; with none, the ratio is 16f / 9f, about 1.78.
        setAspectRatio(playbackOptions.filterIsInstance<ScaledRule>().firstOrNull()?.scale ?: 16f / 9f)
        playbackOptions.filterIsInstance<ZoomOption>().firstOrNull()
            ?.apply(aspectRatioFrame)

        controlsFrame = findViewById(R.id.player_controls_frame)!!
        adsOverlay = findViewById(R.id.player_ads_overlay)!!
        // Hidden subtitles skip styling; visible ones take the first SubtitleStyleOption or else
        // DefaultSubtitleStyle.
        subtitleView = findViewById<SubtitleView>(R.id.subtitles).apply {
            visibility = if (playbackOptions.contains(HideSubtitlesOption)) {
                View.GONE
            } else {
                setSubtitlesStyle(this)
                View.VISIBLE
            }
        }

        if (playbackOptions.isNotEmpty()) {
            playbackOptions.forEach {
            }
        }

        // Goes through the override below, so the flag lands on the aspect-ratio frame.
        keepScreenOn = true
    }

    private fun setSubtitlesStyle(view: SubtitleView?) {
        (playbackOptions.filterIsInstance<SubtitleStyleOption>().firstOrNull()
            ?: DefaultSubtitleStyle).applyTo(view)
    }

    fun setAspectRatio(aspectRatio: ScaledRule) = setAspectRatio(aspectRatio.scale)

    override fun setKeepScreenOn(on: Boolean) {
        aspectRatioFrame.keepScreenOn = on
    }

    override fun getKeepScreenOn(): Boolean = aspectRatioFrame.keepScreenOn

    /**
     * Disabling falls back to ZoomOption.Default when the constructor list holds no ZoomOption.
     */
    override fun setZoom(enabled: Boolean) {
        // 4 is the zoom resize mode of the aspect ratio frame
        if (enabled) aspectRatioFrame.setResizeMode(4)
        else playbackOptions.filterIsInstance<ZoomOption>().firstOrNull()
            ?.apply(aspectRatioFrame)
        ?: ZoomOption.Default.apply(aspectRatioFrame)
    }

    fun setAspectRatio(ratio: Float) {
        aspectRatioFrame.aspectRatio = ratio
    }

    fun getAspectRatio(): Float = aspectRatioFrame.aspectRatio

    fun setControlsEnabled(enable: Boolean) {
        controlsFrame.visibility = if (enable) View.VISIBLE else View.GONE
    }

    /**
     * clearControls runs first, so the old view is notified and removed, then the handler is set
     * from the new view before it is added.
     */
    fun setControlsUI(view: View) {
        clearControls()
        controlsFrame.apply {
            updateEventHandler(view)
            addView(view)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean =
        event?.let { eventHandler?.dispatchMotionEvent(it) }
            ?: super.onTouchEvent(event)

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return (event?.let { eventHandler?.dispatchKeyEvent(it) }
            ?: super.onKeyDown(keyCode, event))
    }

    /**
     * Cues are copied through buildUpon, leaving the incoming list untouched; without a custom
     * position they are shown as received.
     */
    override fun onItems(cues: List<com.google.android.exoplayer2.text.Cue>) {
        subtitleView?.apply {
            setCues(relativeSubtitleYPosition?.let { relativeY ->
                // With a custom subtitle position, the cues' own line positions are cleared
                cues.map {
                    it.buildUpon()
                        .apply {
                            setLine(-3.4028235E38F, Int.MIN_VALUE)
                        }
                        .build()
                }
            } ?: cues)
        }
    }

    /**
     * Only an InputEventListener becomes the event target; this view is then made clickable and
     * focusable, with descendants offered focus first. Any other view clears the handler.
     */
    fun updateEventHandler(view: View) {
        if (view is InputEventListener) {
            isClickable = true
            isFocusable = true
            descendantFocusability = FOCUS_AFTER_DESCENDANTS
            eventHandler = view
        } else {
            eventHandler = null
        }
    }

    /**
     * The first child of controlsFrame is notified through onChanged when it implements
     * SessionCallback; other children are removed without notice.
     */
    fun clearControls() {
        controlsFrame
            .takeIf { childCount > 0 }
            ?.getChildAt(0)
            ?.let { it as? SessionCallback }
            ?.onChanged()
        controlsFrame.removeAllViews()
    }
}
