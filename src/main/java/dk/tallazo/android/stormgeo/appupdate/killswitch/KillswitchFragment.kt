/*
 * Shows a full-screen prompt whose only control is an update button, drawn with Compose inside a
 * fragment. Taps send an UpdateApp action carrying the activity and REQUEST_CODE_UPDATE_APP. The
 * outcome returns through onActivityResult, which turns any non-OK result into a ShowSnackbar
 * action. View state flows from the view model's LiveData into Compose. renderState shows pending
 * messages or errors as snackbars and then sends Dismiss. onCreate must assign every dependency
 * before super.onCreate.
 */
package dk.tallazo.android.stormgeo.appupdate.killswitch

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import app.analytics2.Analytics
import app.weather.ui.BaseViewModelFragment
import app.killswitch.KillswitchAction
import app.killswitch.KillswitchUseCase
import app.killswitch.KillswitchViewModel
import app.killswitch.KillswitchViewState
import dk.tallazo.android.stormgeo.R
import logging.AppLogger
import injection.getAppComponent
import app.tabs.SnackbarController
import app.tabs.showSnackbarHost
import app.ui.theme.AppTheme
import ui2.UpdateAppButton
import javax.inject.Provider
import viewmodel.factory.ViewModelFactory

class KillswitchFragment : BaseViewModelFragment<KillswitchViewState, KillswitchViewModel>() {

    override val viewModel: KillswitchViewModel by viewModels { viewModelFactory }
    private val snackbarController = SnackbarController(lifecycleScope)

    @OptIn(ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class)
    @Composable
    fun renderState(viewState: KillswitchViewState, onAction: (KillswitchAction) -> Unit) {

        // Remembered so the same snackbar host state survives recompositions of this function.
        val scaffoldState = rememberScaffoldState()

        Scaffold(
            scaffoldState = scaffoldState,
            snackbarHost = {
            },
        ) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                UpdateAppButton {
                    // This goes straight to the view model instead of through onAction.
                    // requireActivity throws if the fragment is no longer attached when the button
                    // is tapped.
                    viewModel.sendAction(KillswitchAction.UpdateApp(requireActivity(), REQUEST_CODE_UPDATE_APP))
                }
                // showSnackbar runs during composition whenever a message or error is present.
                // Dismiss follows each one so the state can drop it; otherwise every recomposition
                // would show it again.
                if (viewState.isLoading.not()) {
                    viewState.snackbarMessage?.let {
                        snackbarController.showSnackbar(scaffoldState, it)
                        onAction(KillswitchAction.Dismiss)
                    }
                    viewState.error?.let {
                        // The error's own content is never displayed; the user always sees the
                        // same short general message.
                        snackbarController.showSnackbar(scaffoldState, stringResource(R.string.error_general_message_short))
                        onAction(KillswitchAction.Dismiss)
                    }
                }

                // The Scaffold's snackbarHost slot is empty, so snackbars appear only through this
                // host, pinned to the bottom centre of the Box.
                showSnackbarHost(
                    scaffoldState.snackbarHostState,
                    Modifier.align(Alignment.BottomCenter)
                )

            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AppLogger.info("onActivityResult, requestCode: $requestCode, resultCode: $resultCode")
        // Only the update request is handled here; any other request code goes to super unchanged.
        when (requestCode) {
            REQUEST_CODE_UPDATE_APP -> {
                // Only RESULT_OK counts as success. Any other code, such as a cancel, is logged as
                // an error and reported with the generic message via a ShowSnackbar action.
                if (resultCode != RESULT_OK) {
                    AppLogger.error("App not updated, resultCode: $resultCode")
                    viewModel.sendAction(
                        KillswitchAction.ShowSnackbar(getString(R.string.error_general_message_short), false)
                    )
                }
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * All dependencies are assigned before super.onCreate, which reads buildConfig. The viewModel
     * delegate reads viewModelFactory when viewModel is first accessed, so the factory must be set
     * before that access.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val component = getAppComponent()
        viewModelFactory =
            ViewModelFactory(
                mapOf(
                    KillswitchViewModel::class.java to Provider {
                        KillswitchViewModel(
                            component.logger,
                            KillswitchUseCase(component.errorResolver, component.appUpdateRepository)
                        )
                    }
                )
            )
        buildConfig = component.buildConfig
        settingsStore = component.settingsStore
        log = component.logger
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(inflater.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setContent {
                AppTheme {
                    // The LiveData is bridged to a Flow and collected as Compose state. A default
                    // KillswitchViewState is rendered until the first value arrives.
                    val viewState by viewModel.asLiveData().asFlow().collectAsState(initial = KillswitchViewState())
                    // This runs on every recomposition of this block, not only when the state
                    // changes.
                    log.debug("ViewState: $viewState")
                    renderState(viewState, viewModel::sendAction)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The screen is tracked each time the view is created, so it is tracked again after the
        // view is recreated.
        viewModel.sendAction(KillswitchAction.TrackAnalyticsScreen(Analytics.ScreenName.KILLSWITCH))
    }

    companion object {
        /**
         * The same value starts the update and is matched in onActivityResult. It must differ from
         * any other request code this fragment passes on to super.
         */
        const val REQUEST_CODE_UPDATE_APP = 202
    }
}
