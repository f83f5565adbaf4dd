/*
 * Runs the onboarding flow as Compose UI inside a fragment: a welcome screen, then a two-page
 * pager for location and notifications, both driven by the state published by OnboardingViewModel.
 * Buttons either move within an inner animated nav host or leave through the outer navigation
 * graph to the location search or settings screens. Those screens report back through fragment
 * result listeners, which are turned into view model actions. The permission state drives logging,
 * permission requests and a dialog that opens the system app settings. The resumedFromSettings
 * flag links that dialog to onResume, and navigateToFrontpage ends the flow.
 */
package dk.tallazo.android.stormgeo.feature.onboarding

import app.analytics2.Analytics
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.asFlow
import androidx.navigation.NavController
import androidx.navigation.findNavController
import app.weather.ui.BaseViewModelFragment
import com.google.accompanist.navigation.animation.AnimatedNavHost
import com.google.accompanist.navigation.animation.composable
import com.google.accompanist.navigation.animation.rememberAnimatedNavController
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import app.config4.ConfigRepository
import injection.coreComponent
import dialog.PermissionSettingsDialog
import dk.tallazo.android.stormgeo.R
import dk.tallazo.android.stormgeo.feature.location.search.SearchFragmentArgs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.factory2.Logger2
import app.onboarding.OnboardingAction as Action
import model.OnboardingState
import onboarding2.OnboardingPage
import permission.PermissionResult as PermissionState
import app.ui.theme.AppTheme
import ui2.FragmentResultKey
import ui2.NavAction
import ui2.setFragmentResultListener
import app.onboarding.OnboardingViewModel
import javax.inject.Inject

class OnboardingFragment : BaseViewModelFragment<OnboardingState, OnboardingViewModel>() {
    companion object {
        const val START_PAGE = 0
    }

    /**
     * These lateinit fields are filled by the component built in onCreate, so reading them before
     * onCreate throws.
     */
    @Inject
    lateinit var logger: Logger2

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var settings: ConfigRepository

    /**
     * The delegate is lazy, so viewModelFactory is first read when viewModel is first accessed,
     * which is after injection in onCreate.
     */
    override val viewModel: OnboardingViewModel by viewModels { viewModelFactory }

    /**
     * Set to true only by the settings dialog's confirm callback, and cleared by onResume, which
     * turns it into a single Resume action.
     */
    private var resumedFromSettings = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the injected fields are already set for any
        // base-class work in onCreate.
        DaggerOnboardingComponent.factory().create(coreComponent()).inject(this)
        super.onCreate(savedInstanceState)
        activityViewModel.sendAction(NavAction.EnableBottomNavigation(false))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = inflater.context
        val view = ComposeView(context)
        // -1 is MATCH_PARENT, so the Compose view fills its container in both directions.
        view.layoutParams = ViewGroup.LayoutParams(-1, -1)
        view.setContent {
            AppTheme {
                // findNavController is evaluated during composition, when the ComposeView is
                // attached, so it finds the outer graph's controller. The animated controller
                // created inside is a separate one.
                OnboardingNavHost(
                    context = view.context,
                    navController = view.findNavController(),
                    onboardingViewModel = viewModel
                )
            }
        }
        return view
    }

    override fun onResume() {
        super.onResume()

        // Only a return from the system app settings sends Resume. The first resume and returns
        // from the search or settings screens do not.
        if (resumedFromSettings) {
            resumedFromSettings = false
            viewModel.sendAction(Action.Resume)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Receive the selected location from the search screen
        setFragmentResultListener(FragmentResultKey.SearchLocationResultKey) { result ->
            if (result.getString("result_key") == "result_value_ok") {
                // Loading is sent before Select, so the view model is in its loading state before
                // it handles the chosen id. Results with any other result_key value are ignored.
                viewModel.sendAction(Action.Loading(1))
                val locationId = result.getLong("selected_location_key")
                logger.log("Selected location id: $locationId")
                viewModel.sendAction(Action.Select(locationId))
            }
        }
        // Continue to the frontpage once the settings screen reports success
        setFragmentResultListener(FragmentResultKey.SettingsResultKey) { result ->
            if (result.getString("result_key") == "result_value_ok") {
                // The controller is looked up through the activity's nav host, because this
                // callback runs outside composition.
                val navController = requireActivity().findNavController(R.id.nav_host_fragment)
                navigateToFrontpage(navController)
            }
        }
    }

    @Composable
    private fun PermissionHandler(state: OnboardingState) {
        // Kept by remember, so after a dismiss the dialog stays hidden for as long as this
        // composable stays in composition.
        var desiredResume: Boolean by remember { mutableStateOf(false) }
        // This is called from composition, so the actions are sent from effects keyed on the
        // permission state and run once per state change.
        when (state.permissionState) {
            is PermissionState.Granted -> LaunchedEffect(state.permissionState) {
                logger.log("PermissionGranted")
                viewModel.sendAction(Action.PermissionGranted)
            }
            is PermissionState.Denied -> LaunchedEffect(state.permissionState) {
                logger.log("PermissionDenied")
            }
            is PermissionState.PermanentlyDenied -> {
                LaunchedEffect(state.permissionState) {
                    logger.log("PermissionDeniedPermanently")
                }
                // Confirm does not set desiredResume. The dialog therefore keeps being composed
                // while the state stays PermanentlyDenied.
                if (!desiredResume) {
                    PermissionSettingsDialog(
                        onConfirm = {
                            resumedFromSettings = true
                            startActivity(
                                Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", requireContext().packageName, null)
                                )
                            )
                        },
                        onDismiss = {
                            desiredResume = true
                        }
                    )
                }
            }
            is PermissionState.ShouldShowRationale -> LaunchedEffect(state.permissionState) {
                logger.log("ShowRational")
                // The rationale case requests the permission again and records a poster-shown
                // event for the location permission dialog.
                viewModel.sendAction(Action.RequestPermission(this@OnboardingFragment))
                analytics.trackEvent(
                    event = Analytics.EventName.POSTER_SHOWN,
                    Analytics.EventParam.POSTER_NAME to Analytics.DialogKey.LOCATION_PERMISSION_DIALOG
                )
            }
            else -> LaunchedEffect(state.permissionState) {
                // Every other permission state, including whatever the default OnboardingState
                // holds, starts a permission request once per state value.
                viewModel.sendAction(Action.RequestPermission(this@OnboardingFragment))
            }
        }
    }

    @OptIn(ExperimentalAnimationApi::class, ExperimentalPagerApi::class)
    @Composable
    private fun OnboardingNavHost(
        context: Context,
        navController: NavController,
        onboardingViewModel: OnboardingViewModel
    ) {
        // OnboardingState() is shown until the LiveData emits its first value.
        val state by onboardingViewModel.asLiveData().asFlow().collectAsState(OnboardingState())
        // Remembered once per composition. The order is Localization at index 0, then Notification at
        // index 1.
        val pages = remember {
            listOf(OnboardingPage.Localization(context), OnboardingPage.Notification(context))
        }
        val scope = rememberCoroutineScope()
        val navHostController = rememberAnimatedNavController()
        // The initial page is used only on first composition. Later changes to currentPage reach
        // the pager through the effect below, which jumps there without animation.
        val pagerState = rememberPagerState(state.currentPage)
        LaunchedEffect(state.currentPage) {
            pagerState.scrollToPage(state.currentPage)
        }
        // Welcome is the start destination. The pager route is reached only through the Welcome
        // action.
        AnimatedNavHost(navController = navHostController, startDestination = "welcome_route") {
            composable("welcome_route") {
                OnboardingPageContent(
                    page = OnboardingPage.Welcome(context),
                    onAction = { page -> onActionClicked(page, navHostController, navController) },
                    onSkip = { page -> onSkipClicked(page, pagerState, navController, scope) }
                )
            }
            composable("horizontal_pager_route") {
                // PermissionHandler lives in the pager route, so no permission effect runs while
                // the welcome screen is showing.
                PermissionHandler(state)
                // The index maps straight into pages, so index 0 is Localization and index 1 is
                // Notification.
                HorizontalPager(count = pages.size, state = pagerState) { index ->
                    OnboardingPageContent(
                        page = pages[index],
                        onAction = { page -> onActionClicked(page, navHostController, navController) },
                        onSkip = { page -> onSkipClicked(page, pagerState, navController, scope) }
                    )
                }
            }
        }
    }

    private fun onActionClicked(
        page: OnboardingPage,
        navHostController: NavController,
        navController: NavController
    ) {
        when (page) {
            is OnboardingPage.Welcome -> {
                // Moves within the inner nav host only, so the fragment and the outer back stack
                // stay unchanged.
                navHostController.navigate("horizontal_pager_route")
            }
            is OnboardingPage.Localization -> {
                // Loading is sent before leaving for the search screen. The search result listener
                // later sends Select.
                viewModel.sendAction(Action.Loading(0))
                navController.navigate(
                    R.id.action_onboardingFragment_to_locationSearchFragment,
                    SearchFragmentArgs(mode = 2).toBundle()
                )
            }
            is OnboardingPage.Notification -> {
                viewModel.sendAction(Action.Loading(1))
                // The settings screen receives a plain Bundle, while the search screen uses its
                // generated Args class.
                val args = Bundle()
                args.putString("screen", "notifications")
                args.putBoolean("forceSimpleBackButtonTitle", true)
                navController.navigate(R.id.action_onboardingFragment_to_settingsFragment, args)
            }
        }
    }

    @OptIn(ExperimentalPagerApi::class)
    private fun onSkipClicked(
        page: OnboardingPage,
        pagerState: PagerState,
        navController: NavController,
        scope: CoroutineScope
    ) {
        when (page) {
            is OnboardingPage.Welcome, is OnboardingPage.Notification -> navigateToFrontpage(navController)
            is OnboardingPage.Localization -> {
                scope.launch {
                    // Only Localization has a page after it, so this always moves to Notification.
                    pagerState.animateScrollToPage(pagerState.currentPage + 1)
                }
            }
        }
    }

    private fun navigateToFrontpage(
        navController: NavController,
    ) {
        // Finish is sent before any navigation, while this fragment is still on the back stack.
        viewModel.sendAction(Action.Finish)
        val startDestinationId: Int = R.id.feature_onboarding_navigation
        // The inclusive pop removes the whole onboarding graph, this fragment included, so Back
        // from the frontpage cannot return here.
        navController.popBackStack(destinationId = startDestinationId, inclusive = true)
        // Navigation to the frontpage happens only after the pop, so the frontpage lands on the
        // trimmed back stack.
        navController.navigate(resId = R.id.feature_frontpage_navigation)
    }
}
