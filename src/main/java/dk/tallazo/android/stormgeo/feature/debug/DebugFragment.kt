/*
 * A debug feature screen, run as a fragment that hosts Compose. onCreate builds the view model
 * factory and the base class fields from the application component, asks the activity view model
 * to turn bottom navigation off, sends Initialise and postpones the enter transition. onCreateView
 * returns a full-size ComposeView. That view collects the view model state, applies the theme and
 * draws a scaffold with a top bar over an inner NavHost. Every UI action goes through
 * dispatchAction, which posts a fragment result on InitialiseComplete before handing the action to
 * the view model.
 */
package dk.tallazo.android.stormgeo.feature.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.core.view.ViewCompat
import androidx.core.view.doOnAttach
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.navigation
import androidx.navigation.compose.rememberNavController
import androidx.navigation.fragment.findNavController
import app.weather.ui.BaseViewModelFragment as BaseFragment
import debug.DebugScreens
import debug.DebugViewModel
import debug.DebugViewModelFactory
import debug.DebugWindowInsetsListener
import debugproviders.FifthDependencyProvider
import debugproviders.FirstDependencyProvider
import debugproviders.FourthDependencyProvider
import debugproviders.SecondDependencyProvider
import debugproviders.ThirdDependencyProvider
import debugstate.DebugAction
import debugstate.DebugViewState
import dk.tallazo.android.stormgeo.R
import injection.applicationComponent
import java.util.Objects
import modifier.scaffoldDefaults
import app.ui.theme.AppTheme
import topbar.TopBar
import ui2.NavAction
import viewmodel.factory.ViewModelFactory

class DebugFragment : BaseFragment<DebugViewState, DebugViewModel>() {
  /**
   * The lambda reads viewModelFactory only on first access to viewModel. So onCreate must assign
   * the factory before anything touches viewModel, which it does before dispatchAction runs.
   */
  override val viewModel: DebugViewModel by viewModels { viewModelFactory }

  override fun onCreate(savedInstanceState: Bundle?) {
    val appComponent = applicationComponent()
    // All five providers get the same application component instance.
    val debugViewModelFactory =
      DebugViewModelFactory(
        FirstDependencyProvider(appComponent),
        SecondDependencyProvider(appComponent),
        ThirdDependencyProvider(appComponent),
        FourthDependencyProvider(appComponent),
        FifthDependencyProvider(appComponent),
      )

    // The map is keyed by DebugViewModel's class, which pairs it with the debug factory built just
    // above.
    viewModelFactory =
      ViewModelFactory(
        mapOf(DebugViewModel::class.java to debugViewModelFactory),
      )

    // requireNonNull throws NullPointerException with this message if the component returns null,
    // so a missing binding fails here instead of later.
    buildConfig =
      Objects.requireNonNull(
        appComponent.buildConfig,
        "Cannot return null from a non-@Nullable component method",
      )
    settingsStore =
      Objects.requireNonNull(
        appComponent.settingsStore,
        "Cannot return null from a non-@Nullable component method",
      )
    log =
      Objects.requireNonNull(
        appComponent.logger,
        "Cannot return null from a non-@Nullable component method",
      )

    // The fields are assigned before super.onCreate, so they are already set for anything the base
    // class does in that call.
    super.onCreate(savedInstanceState)
    activityViewModel.sendAction(NavAction.EnableBottomNavigation(false))

    dispatchAction(DebugAction.Initialise)

    // The transition stays held until it is started again; the insets listener installed in
    // onCreateView is what that depends on.
    postponeEnterTransition()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    return ComposeView(inflater.context).apply {
      layoutParams =
        ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT,
        )
      // The listener is installed at once, before the view is attached.
      ViewCompat.setOnApplyWindowInsetsListener(this, DebugWindowInsetsListener(this@DebugFragment))
      // Compose UI (1.9 and later) puts its own insets listener on the view once it is attached; the
      // screen's goes back over it then, or the postponed enter transition would never start.
      doOnAttach { view -> view.post { ViewCompat.setOnApplyWindowInsetsListener(view, DebugWindowInsetsListener(this@DebugFragment)); view.requestApplyInsets() } }
      setContent {
        // DebugViewState() is the value shown until the flow emits.
        val viewState = viewModel.state.collectAsState(DebugViewState())
        AppTheme(viewState.value.theme.name) {
          RenderScreen(viewState, ::dispatchAction)
        }
      }
    }
  }

  @Composable
  fun RenderScreen(viewState: State<DebugViewState>, actioner: (DebugAction) -> Unit) {
    // remember keeps the fragment's outer NavController across recompositions. It stays separate
    // from the inner controller that drives the NavHost.
    val navController = remember { findNavController() }
    val navHostController = rememberNavController()
    val currentEntry = navHostController.currentBackStackEntryAsState().value
    // With no back stack entry the route is an empty string, which matches no screen, so the
    // lookup falls back to DebugMain.
    val currentRoute = currentEntry?.destination?.route ?: ""
    val screen =
      DebugScreens.screens.firstOrNull { it.alternateDestinationName == currentRoute }
        ?: DebugScreens.DebugMain

    Scaffold(
      modifier = Modifier.scaffoldDefaults(),
      topBar = {
        TopBar(
          screen.title,
          screen.icon,
          stringResource(R.string.app_name_debug),
          {
            // The main screen leaves the debug feature, other screens go back inside it
            if (screen == DebugScreens.DebugMain) {
              navController.navigateUp()
            } else {
              navHostController.navigateUp()
            }
          },
        )
      },
    ) {
      // The start destination must match the route of the nested graph declared in settingsGraph.
      NavHost(
        navController = navHostController,
        startDestination = "root",
      ) {
        settingsGraph(viewState, actioner)
      }
    }
  }

  private fun NavGraphBuilder.settingsGraph(
    viewState: State<DebugViewState>,
    actioner: (DebugAction) -> Unit,
  ) {
    // The nested graph opens on DebugMain's name, so that route is the one RenderScreen matches
    // when choosing the top bar screen.
    navigation(
      startDestination = DebugScreens.DebugMain.alternateDestinationName,
      route = "root",
    ) {
      composable(DebugScreens.DebugMain.alternateDestinationName) {
        DebugMainScreen(viewState = viewState.value, actioner = actioner)
      }
    }
  }

  fun dispatchAction(action: DebugAction) {
    when (action) {
      is DebugAction.InitialiseComplete -> {
        // The result carries an empty Bundle; only the key tells a listener that the feature has
        // been modified.
        setFragmentResult(
          "fragment_result_feature_has_been_modified_result_key",
          Bundle(),
        )
      }
      else -> Unit
    }

    // Every action reaches the view model, including InitialiseComplete after its result is
    // posted.
    viewModel.dispatch(action)
  }

  companion object {
    const val INITIAL_FLAGS = 0
  }
}
