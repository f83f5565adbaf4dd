/*
 * Builds the player's play/pause, rewind and forward buttons as view components. createView
 * creates a PlayerControlsView and hands it to the subclass's attachTo, which applies the layout
 * configuration through bindButton and wires input, then re-applies layout and icon each time the
 * view's visibility tag flow emits a non-null value. Each attachTo launches its click work (and,
 * for rewind and forward, key work) in session.uiState and collects the controller's status flow
 * through a wrapping collector, switching to the main dispatcher before touching the button. The
 * getters are read on every bind, so a rebind picks up whatever the subclass returns then.
 */
package app.player.controls

import android.animation.AnimatorInflater
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import dk.tallazo.android.stormgeo.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import player.playback.events.PlayerEvent
import player.playback.events.statusFlow
import player.session.PlayerUISession
import player.layout.LayoutParamsHolder
import player.ui.PlayerControlsView
import view.ViewWrapper
import app.playerui.PlayerControlsUIButtonProperties
import app.playerui.ClickEffect
import app.ui3.ViewComponent
import app.player.events2.PlayerUiEvent
import app.player.visibility2.ViewVisibilityListener
import app.support.DefaultEventHandler
import app.support.PlayPauseEventHandler
import app.support.DefaultVisibilityAnimation
import player3.AdEventHandler

sealed class PlayerControlsButtonCreator : ViewComponent<View>() {

    /**
     * Supplies the listener passed to the PlayerControlsView in createView.
     */
    abstract fun getVisibilityAnimation(): ViewVisibilityListener
    /**
     * May be null, and then the subclasses' click and key listeners have no effect.
     */
    abstract fun getEventHandler(): AdEventHandler<in View>?
    abstract fun getIcon(): Drawable?
    abstract fun getContentDescription(): String?
    abstract fun getLayoutConfig(): PlayerControlsUIButtonProperties?

    abstract fun attachTo(button: ImageButton, session: PlayerUISession)

    /**
     * Backing storage for layoutParams, starting as the holder's wrapContent params; bindButton
     * sets the view's own params directly and does not update this value.
     */
    private var layoutParams2: ViewGroup.LayoutParams = LayoutParamsHolder.wrapContent

    override var layoutParams: ViewGroup.LayoutParams
        get() = layoutParams2
        set(value) {
            layoutParams2 = value
        }

    override fun createView(
        context: Context,
        components: Set<ViewWrapper<out View>>,
        session: PlayerUISession
    ): View {
        val imageButton = PlayerControlsView(
            context, null,
            listener = getVisibilityAnimation()
        )
        // attachTo runs before the visibility collection is launched, so the button is already
        // bound and wired when the first tag arrives.
        attachTo(imageButton, session)

        session.uiState.launch {
            // The empty collect() keeps this coroutine running the onEach side effect for every
            // tag the flow emits; null tags are skipped and trigger no rebind.
            imageButton.visibilityTagFlow.onEach {
                if (it != null) {
                    bindButton(imageButton)
                    // bindButton sets the icon only when a layout configuration exists, so this
                    // call also refreshes the icon when getLayoutConfig returns null.
                    imageButton.setImageDrawable(getIcon())
                }
            }
                .collect()
        }

        return imageButton
    }

    /**
     * Applies getLayoutConfig to the button; a null configuration changes nothing, and a null size
     * leaves layout params and background alone while the remaining properties still apply.
     */
    fun bindButton(imageButton: ImageButton) {
        val p = getLayoutConfig()
        if (p != null) {
            p.size?.let { size ->
                val layoutParams = LinearLayout.LayoutParams(size.first, size.second).apply {
                    // Example: size (96, 96) with horizontalSpacing 8 gives a 96 by 96 button with
                    // 8 on each side, so two adjacent buttons sit 16 apart.
                    marginStart = p.horizontalSpacing
                    marginEnd = p.horizontalSpacing
                }
                imageButton.setLayoutParams(layoutParams)
                // ClickEffectNone uses the configured background as is; ClickEffectRipple wraps it
                // in a RippleDrawable whose ripple colour is branding_white_75.
                val backgroundDrawable = when (p.onClickEffect) {
                    ClickEffect.ClickEffectNone -> p.background
                    ClickEffect.ClickEffectRipple -> RippleDrawable(
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                imageButton.context,
                                R.color.branding_white_75
                            )
                        ),
                        p.background,
                        GradientDrawable().apply {
                            // This oval is the ripple's mask, so the ripple is drawn within an
                            // oval over the button.
                            shape = GradientDrawable.OVAL
                            color = ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    imageButton.context,
                                    R.color.branding_white_75
                                )
                            )
                        }
                    )
                }
                imageButton.background = backgroundDrawable
            }
            imageButton.contentDescription = getContentDescription()
            // The same drawablePadding is applied on all four sides.
            imageButton.setPadding(
                p.drawablePadding,
                p.drawablePadding,
                p.drawablePadding,
                p.drawablePadding
            )
            imageButton.setImageDrawable(getIcon())
            // A null animator resource or tint list leaves whatever the button already had, so a
            // rebind never clears them.
            p.clickAnimatorResource?.let { animator ->
                imageButton.stateListAnimator =
                    AnimatorInflater.loadStateListAnimator(
                        imageButton.context,
                        animator
                    )
            }

            p.imageTintList?.let { tintList ->
                imageButton.imageTintList = tintList
            }

        }
    }

    /**
     * Picks between two icons and two labels from lastEvent; with the primary constructor's
     * default null eventHandler, clicks do nothing.
     */
    class PlayPauseButtonCreator constructor(
        private val icon: Drawable,
        val pressedIcon: Drawable,
        private val layoutConfig: PlayerControlsUIButtonProperties? = null,
        private val visibilityAnimation: ViewVisibilityListener = DefaultVisibilityAnimation,
        private val eventHandler: AdEventHandler<in View>? = null,
        private val contentDescription: String = "",
        val label: String = "",
        val tag: String = "",
        reference: String = ""
    ) : PlayerControlsButtonCreator() {

        override fun getVisibilityAnimation() = visibilityAnimation
        override fun getEventHandler() = eventHandler
        val iconDrawable: Drawable = icon
        // While paused (SeekStart) a rebind keeps the pressed icon and its label.
        override fun getIcon() = if (lastEvent == PlayerUiEvent.SeekStart) pressedIcon else iconDrawable
        override fun getContentDescription() = if (lastEvent == PlayerUiEvent.SeekStart) tag else contentDescription
        override fun getLayoutConfig() = layoutConfig
        /**
         * Starts as SeekEnd, so until it changes the button shows icon and contentDescription; it
         * is read again on every bind.
         */
        var lastEvent: PlayerUiEvent = PlayerUiEvent.SeekEnd

        // PlayerUseCase's form: the pause icon shows while playing, the play icon while paused.
        constructor(
            pauseIcon: Drawable,
            playIcon: Drawable,
            properties: PlayerControlsUIButtonProperties?,
            accessibilityLabel: String,
            accessibilityLabelPause: String,
            accessibilityLabelPlay: String
        ) : this(
            icon = pauseIcon,
            pressedIcon = playIcon,
            layoutConfig = properties,
            eventHandler = PlayPauseEventHandler(),
            contentDescription = accessibilityLabel,
            label = accessibilityLabelPause,
            tag = accessibilityLabelPlay
        )

        /**
         * Binds, then sets the click listener, then starts the status collection; each click
         * launches a coroutine in session.uiState that runs one of the handler's listeners before
         * calling the handler itself.
         */
        override fun attachTo(button: ImageButton, session: PlayerUISession) {

            bindButton(button)

            button.setOnClickListener {
                eventHandler?.let {
                    session.uiState.launch {
                        if (iconDrawable == icon)
                            it.listenerFirst.invoke(button)
                        else
                            it.listeners[tag]?.invoke(button)
                        // The click goes on to the handler with the session.
                        it(session, button)
                    }
                }
            }

            // Start listening to player status events
            session.uiState.launch {
                // Every event that passes PlayPauseFilterCollector builds a new
                // PlayPauseButtonUpdate from this creator, the event and the button and invokes it
                // on the main dispatcher, since view changes must run on the main thread.
                session.controller.statusFlow()
                    .collect(PlayPauseFilterCollector(object : FlowCollector<PlayerEvent> {
                        override suspend fun emit(value: PlayerEvent) =
                            withContext(Dispatchers.Main) {
                                PlayPauseButtonUpdate(
                                    this@PlayPauseButtonCreator,
                                    value, button
                                )()
                            }
                    }))
            }


        }
    }

    /**
     * Seeks through its event handler on click and on D-pad centre key events. The secondary
     * constructor passes 0 for iconRes and negates the step, so a seekValue of 10 builds
     * DefaultEventHandler(-10), while the forward creator builds DefaultEventHandler(10).
     */
    class RewindButtonCreator constructor(
        private val icon: Drawable,
        private val iconRes: Int,
        private val layoutConfig: PlayerControlsUIButtonProperties? = null,
        private val visibilityAnimation: ViewVisibilityListener = DefaultVisibilityAnimation,
        private val eventHandler: AdEventHandler<in View>? = DefaultEventHandler(),
        private val contentDescription: String = "",
        reference: String = ""
    ) : PlayerControlsButtonCreator() {

        /**
         * Reads reference on every access, so the label text is always the constructor's reference
         * string.
         */
        private val viewLabel: ViewWrapper.ViewLabel = object : ViewWrapper.ViewLabel {
            override val text: String get() = reference
        }

        override fun getReference(): ViewWrapper.ViewLabel = viewLabel
        override fun getVisibilityAnimation() = visibilityAnimation
        override fun getEventHandler() = eventHandler
        override fun getIcon() = icon
        override fun getContentDescription() = contentDescription
        override fun getLayoutConfig() = layoutConfig

        // PlayerUseCase's form: the icon, the step in seconds, the properties and the label.
        constructor(
            icon: Drawable,
            seekValue: Int,
            properties: PlayerControlsUIButtonProperties?,
            accessibilityLabel: String
        ) : this(icon, 0, properties, eventHandler = DefaultEventHandler(-seekValue), contentDescription = accessibilityLabel)

        /**
         * Binds the button, then installs the key and click listeners and starts the status
         * collection.
         */
        override fun attachTo(button: ImageButton, session: PlayerUISession) {
            bindButton(button)

            // Left and right return false so the event is not consumed and continues to the
            // default handling, such as focus movement.
            button.setOnKeyListener { v, keyCode, event ->
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_LEFT ->
                        false
                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        false
                    }
                    // The centre key is always consumed. A press sends ACTION_DOWN with
                    // repeatCount 0, so handle gets isKeyUp false; held-down repeats are skipped;
                    // the release sends ACTION_UP, so handle gets isKeyUp true.
                    KeyEvent.KEYCODE_DPAD_CENTER -> {
                        // The click itself is handled by the click listener.
                        if (!isCenterKeyRepeat(event)) {
                            val isKeyUp = (event.action == KeyEvent.ACTION_UP)
                            session.uiState.launch { eventHandler?.handle(session, isKeyUp, v) }
                        }
                        true
                    }
                    else -> false
                }
            }
            // A click launches the handler's invoke with the session and the clicked view.
            button.setOnClickListener {
                session.uiState.launch {
                    eventHandler?.invoke(session, it)
                }
            }

            // Events that pass RewindFilterCollector build a RewindButtonUpdate for the button and
            // invoke it on the main dispatcher.
            session.uiState.launch {
                session.controller.statusFlow()
                    .collect(RewindFilterCollector(object : FlowCollector<PlayerEvent> {
                        override suspend fun emit(value: PlayerEvent) =
                            withContext(Dispatchers.Main) { RewindButtonUpdate(button, value)() }
                    }))
            }
        }
    }

    /**
     * Mirrors the rewind creator with a positive step, labels itself through StringReference, and
     * enables or disables the button from the playback position.
     */
    class ForwardButtonCreator constructor(
        private val icon: Drawable,
        private val iconRes: Int,
        private val layoutConfig: PlayerControlsUIButtonProperties? = null,
        private val visibilityAnimation: ViewVisibilityListener = DefaultVisibilityAnimation,
        private val eventHandler: AdEventHandler<in View>? = DefaultEventHandler(),
        private val contentDescription: String = "",
        reference: String = ""
    ) : PlayerControlsButtonCreator() {

        private val viewLabel: ViewWrapper.ViewLabel = StringReference(reference)

        override fun getReference(): ViewWrapper.ViewLabel = viewLabel
        override fun getVisibilityAnimation() = visibilityAnimation
        override fun getEventHandler() = eventHandler
        override fun getIcon() = icon
        override fun getContentDescription() = contentDescription
        override fun getLayoutConfig() = layoutConfig

        // PlayerUseCase's form: the icon, the step in seconds, the properties and the label.
        constructor(
            icon: Drawable,
            seekValue: Int,
            properties: PlayerControlsUIButtonProperties?,
            accessibilityLabel: String
        ) : this(icon, 0, properties, eventHandler = DefaultEventHandler(seekValue), contentDescription = accessibilityLabel)

        override fun attachTo(button: ImageButton, session: PlayerUISession) {
            bindButton(button)

            button.setOnKeyListener { v, keyCode, event ->
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_LEFT ->
                        false
                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        false
                    }
                    // Same centre-key handling as the rewind button: always consumed, with handle
                    // called on the first down and on the up but never on repeats.
                    KeyEvent.KEYCODE_DPAD_CENTER -> {
                        if (!isCenterKeyRepeat(event))
                            session.uiState.launch {
                                eventHandler?.handle(session, (event.action == KeyEvent.ACTION_UP), v)
                            }
                        true
                    }
                    else -> false
                }
            }
            button.setOnClickListener {
                session.uiState.launch {
                    eventHandler?.invoke(session, it)
                }
            }
            // FilterCollector passes only PlayerEvent.Position events, which is what lets
            // ForwardEnabledUpdate cast the event without failing.
            session.uiState.launch {
                session.controller.statusFlow()
                    .collect(FilterCollector(object : FlowCollector<PlayerEvent> {
                        override suspend fun emit(value: PlayerEvent) =
                            withContext(Dispatchers.Main) { ForwardEnabledUpdate(button, value).update() }
                    }))
            }
        }
    }

    /**
     * True only for a repeated ACTION_DOWN of the centre key; the first down has repeatCount 0 and
     * returns false, and so does every up event.
     */
    fun isCenterKeyRepeat(event: KeyEvent): Boolean {
        return (event.action == KeyEvent.ACTION_DOWN &&
                event.keyCode == KeyEvent.KEYCODE_DPAD_CENTER &&
                event.repeatCount > 0)
    }
}

// ControlsBuildJob reads the handler as a property.
val PlayerControlsButtonCreator.eventHandler get() = getEventHandler()
