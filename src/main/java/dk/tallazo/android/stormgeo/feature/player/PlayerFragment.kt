/*
 * Hosts a media player for one asset and keeps the bottom navigation and system bars in step with
 * it. onCreate builds the view model factory and other dependencies from the app component, hides
 * the bottom navigation and asks the view model for a player session for the navigation argument's
 * asset. The Compose view watches the view model's state: a spinner while loading, then the
 * session's own Android view, and on a close request it restores navigation, leaves fullscreen and
 * navigates back. Lifecycle callbacks pause, stop or release that same session, and orientation
 * decides fullscreen.
 */
package dk.tallazo.android.stormgeo.feature.player

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.asFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.analytics2.Analytics
import app.weather.ui.BaseViewModelFragment
import app.player2.PlayerFragmentArgs
import app.player2.PlayerUseCase
import app.player2.PlayerViewModel
import player.PlayerViewModelProvider
import playback.PlaybackAnalytics
import playback.PlaybackApi
import playback.PlaybackCache
import playback.PlaybackDataSource
import playback.PlaybackRemoteSource
import app.player3.PlayerAction
import app.player3.PlayerViewState
import app.ui.theme.AppTheme
import app.player2.currentState
import player.playback.events.view
import ui2.NavAction
import injection.getAppComponent
import viewmodel.factory.ViewModelFactory
import java.util.Collections
import java.util.Objects

class PlayerFragment : BaseViewModelFragment<PlayerViewState, PlayerViewModel>() {

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException, so
     * onViewCreated can rely on it.
     */
    lateinit var analytics: Analytics

    /**
     * The lambda is read lazily on first access, so viewModelFactory must be set in onCreate
     * before the first use of viewModel at the CreatePlayerSession call.
     */
    override val viewModel: PlayerViewModel by viewModels { viewModelFactory }

    private val args: PlayerFragmentArgs by navArgs()

    // Stops playback, re-enables the bottom navigation and leaves fullscreen; the back press is consumed.
    override fun handleBackPressed(): Boolean {
        viewModel.currentState().playerSession?.stop()
        this.mainViewModel().sendAction(NavAction.EnableBottomNavigation(true))
        exitFullscreen()
        // The base result is ignored; true is returned whatever it says.
        super.handleBackPressed()
        return true
    }

    private fun enterFullscreen() {
        // When entering fullscreen, hide the status and navigation bars.
        activity?.window?.let { window ->
            WindowInsetsControllerCompat(
                window, t0()
            ).apply {
                hide(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars())
                // Swiping from an edge shows the bars briefly and they hide again, so the player
                // stays fullscreen.
                systemBarsBehavior =
                    WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        }
    }

    private fun isLandscape(): Boolean {
        val height = this.resources.configuration.screenHeightDp
        val width = this.resources.configuration.screenWidthDp
        // Compares dp sizes: 411 wide by 891 high is portrait, 891 by 411 is landscape, and a
        // square screen counts as portrait.
        return height < width
    }

    private fun exitFullscreen() {
        activity?.window?.let {
            WindowInsetsControllerCompat(
                it, t0()
            ).apply {
                // systemBars covers both bar types hidden by enterFullscreen, so this undoes it.
                show(WindowInsetsCompat.Type.systemBars())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val appComponent = getAppComponent()
        viewModelFactory = ViewModelFactory(
            Collections.singletonMap(
                PlayerViewModel::class.java,
                PlayerViewModelProvider(
                    PlayerUseCase(
                        PlaybackDataSource(appComponent),
                        PlaybackRemoteSource(appComponent),
                        PlaybackCache(appComponent),
                        PlaybackApi(appComponent)
                    ),
                    PlaybackAnalytics(appComponent)
                )
            )
        )
        // Each requireNonNull throws NullPointerException with this message if the component
        // returns null, failing onCreate before any state is used.
        buildConfig = Objects.requireNonNull(appComponent.buildConfig, "Cannot return null from a non-@Nullable component method")
        settingsStore = Objects.requireNonNull(appComponent.settingsStore, "Cannot return null from a non-@Nullable component method")
        log = Objects.requireNonNull(appComponent.logger, "Cannot return null from a non-@Nullable component method")
        analytics = Objects.requireNonNull(appComponent.analytics, "Cannot return null from a non-@Nullable component method")
        // The base onCreate runs only after every dependency above is set.
        super.onCreate(savedInstanceState)
        // disable bottom navigation while the player is shown
        this.mainViewModel().sendAction(NavAction.EnableBottomNavigation(false))
        // args.assetId is read here from the fragment's arguments; the session is made once per
        // fragment creation.
        viewModel.sendAction(PlayerAction.CreatePlayerSession(args.assetId, q0()))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val mainActivity = inflater.context

        return ComposeView(mainActivity).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setContent {
                // Starting from isLoading = true shows the spinner until the view model emits its
                // first state.
                val state by viewModel.asLiveData().asFlow().collectAsState(PlayerViewState(isLoading = true))

                // Keyed on Unit, the effect runs once when shouldClose first becomes true in
                // composition, not on every recomposition.
                if (state.shouldClose) LaunchedEffect(Unit) {
                    this@PlayerFragment.mainViewModel().sendAction(NavAction.EnableBottomNavigation(true))
                    exitFullscreen()
                    navigateBack()
                }

                AppTheme {
                    Box {
                        if (state.isLoading) {
                            CircularProgressIndicator(
                                modifier = Modifier
                                    .align(Alignment.Center)
                            )
                        } else {
                            // When loading has finished but the session is null, the box stays
                            // empty.
                            state.playerSession?.let { playerController ->
                                AndroidView(
                                    factory = { playerController.view }
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // The session is released only here; onPause merely pauses it and back press stops it.
        viewModel.currentState().playerSession?.release()
        super.onDestroy()
    }

    override fun onPause() {
        viewModel.currentState().playerSession?.pause()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Orientation is checked once the view exists, because the insets controller is built from
        // requireView.
        if (isLandscape()) {
            enterFullscreen()
        }
        analytics.trackScreen(Analytics.ScreenName.MEDIA_BROADCAST)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Run on every configuration change, so rotating back to portrait shows the bars again.
        if (isLandscape()) {
            enterFullscreen()
        } else {
            exitFullscreen()
        }
    }
}

// The activity's view model, the fragment's view and its activity, under the names this file
// reads them by.
private fun PlayerFragment.mainViewModel() = activityViewModel
private fun PlayerFragment.t0() = requireView()
private fun PlayerFragment.q0() = requireActivity()
