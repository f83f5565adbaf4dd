package dk.tallazo.android.stormgeo.feature.media

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.withResumed
import androidx.lifecycle.asFlow
import androidx.navigation.compose.rememberNavController
import androidx.navigation.fragment.findNavController
import app.competition.JalleNiaRepository
import app.factory2.Logger2
import app.feedback.BottomNavBarVisibilityHandler
import app.mappers.JalleNiaMapper
import app.mappers.PageInfoUserImagesMapper
import app.mappers.PageInfoWinnersMapper
import app.mappers.UserImageMapper
import app.mappers.WidgetValueMapper
import app.mappers.WinnerMapper
import app.media.DocumentPickerCallback
import app.media.HolderProvider
import app.media.JalleNiaViewModel
import app.media.MediaUseCase
import app.media.ModelProvider
import app.media3.MediaAction
import app.media3.MediaViewState
import app.media3.ScreenEvent
import app.player2.PlayerFragmentArgs
import app.ui.MediaScaffold
import app.ui.theme.AppTheme
import app.wiring.JalleNiaUserImagesPagingSource
import app.wiring.JalleNiaWinnersPagingSource
import app.wiring.PairProvider
import app.wiring.SingleProvider
import dk.tallazo.android.stormgeo.R
import injection.appComponent
import javax.inject.Provider
import mediaevents.MediaEvent
import ui.viewmodel.ViewState
import ui2.NavAction
import ui2.NavHostViewModel
import viewmodel.factory.ViewModelFactory

/**
 * The bottom navigation's Media tab: the latest weather videos, today's photo contest with its
 * winners, the user's own photos and the photo upload (MediaScaffold's compose graph). The view
 * model comes from HolderProvider, its use case from ModelProvider and the paging sources from
 * SingleProvider and PairProvider, all on the app component. Photos are picked with the system's
 * document picker; its answer comes back through DocumentPickerCallback as a [MediaEvent].
 */
class MediaFragment : Fragment() {

    private lateinit var log: Logger2
    private lateinit var winnersPagingSource: Provider<JalleNiaWinnersPagingSource>
    private lateinit var userImagesPagingSource: Provider<JalleNiaUserImagesPagingSource>
    private lateinit var viewModelFactory: ViewModelFactory

    private val viewModel: JalleNiaViewModel by viewModels { viewModelFactory }
    private val activityViewModel: NavHostViewModel by activityViewModels()

    @Suppress("UNCHECKED_CAST")
    private val documentPicker = registerForActivityResult(ActivityResultContracts.OpenDocument(), DocumentPickerCallback(this) as ActivityResultCallback<Uri?>)

    fun getLogger(): Logger2 = log

    /** The document picker's answer: a picked photo goes to the form, no usable one opens the picker again. */
    fun handleEvent(event: MediaEvent) {
        when (event) {
            is MediaEvent.DocumentPicked -> viewModel.sendAction(ScreenEvent.PhotoPicked(event.uri, event.extension, event.size))
            MediaEvent.RetryPick -> pickPhoto()
        }
    }

    private fun pickPhoto() = documentPicker.launch(arrayOf("image/*"))

    /**
     * The screens' events. The upload area's tap (Refresh) opens the picker and EnableBottomNavigation
     * goes to the host; an event that needs the activity or a context gets this fragment's; the rest go
     * to the view model.
     */
    fun onScreenEvent(event: ScreenEvent) {
        when (event) {
            ScreenEvent.Refresh -> pickPhoto()
            is ScreenEvent.EnableBottomNavigation -> activityViewModel.sendAction(NavAction.EnableBottomNavigation(event.enable))
            is ScreenEvent.RequestLogin -> viewModel.sendAction(event.copy(activity = event.activity ?: requireActivity()))
            is ScreenEvent.RequestLogout -> viewModel.sendAction(event.copy(activity = event.activity ?: requireActivity()))
            is ScreenEvent.OpenJalleNiaTermsAndConditions -> viewModel.sendAction(event.copy(context = event.context ?: requireContext()))
            else -> viewModel.sendAction(event)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val component = appComponent()
        log = component.logger
        val logger = Provider { component.logger }
        val exifMapper = WidgetValueMapper()
        val winnerMapper = WinnerMapper(exifMapper)
        val repository = JalleNiaRepository(
            component.logger,
            component.fetcher,
            component.resourceCallback,
            JalleNiaMapper(winnerMapper),
            PageInfoWinnersMapper(winnerMapper),
            winnerMapper,
            PageInfoUserImagesMapper(UserImageMapper(exifMapper)),
        )
        val repositoryProvider = Provider { repository }
        val userService = Provider { component.userService }
        @Suppress("UNCHECKED_CAST")
        winnersPagingSource = SingleProvider(repositoryProvider) as Provider<JalleNiaWinnersPagingSource>
        @Suppress("UNCHECKED_CAST")
        userImagesPagingSource = PairProvider(repositoryProvider, userService) as Provider<JalleNiaUserImagesPagingSource>
        @Suppress("UNCHECKED_CAST")
        val useCase = ModelProvider(
            repositoryProvider,
            Provider { component.forecastVideoRepository },
            Provider { component.settingsStore },
            Provider { component.configRepository },
            Provider { component.authUiEventsApi },
            userService,
            Provider { component.workScheduler },
            logger,
        ) as Provider<MediaUseCase>
        val viewModelProvider = HolderProvider(
            logger,
            Provider { component.sessionStateProvider },
            userService,
            Provider { component.authUiApi },
            useCase,
            winnersPagingSource,
            userImagesPagingSource,
            Provider { component.analytics },
        )
        var created = false
        viewModelFactory = ViewModelFactory(mapOf(JalleNiaViewModel::class.java to Provider { created = true; viewModelProvider.get() }))
        super.onCreate(savedInstanceState)
        // The root's content, loaded once per view model, so also by the new one of a process that comes
        // back with saved state: the tablet layout also asks for the winners.
        val model = viewModel
        if (created) {
            model.sendAction(ScreenEvent.LoadMediaData(resources.configuration.screenWidthDp >= 600))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            val winners = winnersPagingSource.get()
            val userImages = userImagesPagingSource.get()
            setContent {
                val state = viewModel.asLiveData().asFlow().collectAsState(viewModel.getState())
                val composeNavController = rememberNavController()
                // Signed in from a tap on a video: its player opens as the tap opens it, then Start's
                // Dismiss clears the destination, so a later login does not open it again. Both wait until
                // the tab is resumed: the sign-in screens cover the app, whose saved state drops a navigate.
                val destination = (state.value as MediaViewState).destinationAfterLogIn
                LaunchedEffect(destination) {
                    if (destination is MediaAction.Video) viewLifecycleOwner.withResumed {
                        findNavController().navigate(R.id.action_mediaFragment_to_playerFragment, PlayerFragmentArgs(destination.assetId).toBundle(), null)
                        onScreenEvent(ScreenEvent.Start)
                    }
                }
                BottomNavBarVisibilityHandler(composeNavController, navHostActioner = { activityViewModel.sendAction(it) })
                AppTheme {
                    MediaScaffold(
                        composeNavController = composeNavController,
                        fragmentNavController = findNavController(),
                        viewState = state.value as MediaViewState,
                        jalleNiaWinnersPagingSource = winners,
                        userImagesPagingSource = userImages,
                        actioner = ::onScreenEvent,
                    )
                }
            }
        }

    companion object {
        /** No asset: the player's default id. */
        const val DEFAULT_ID = -1
    }
}
