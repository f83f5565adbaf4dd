/*
 * Tells the host whether to show bottom navigation each time the current destination changes. The
 * back stack entry state becomes a snapshot flow of route strings, with null entries or routes
 * skipped. Each route is sent as an EnableBottomNavigation action carrying whether that route
 * counts as a root.
 */
package app.feedback

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.mapNotNull
import ui2.NavAction

@Composable
fun BottomNavBarVisibilityHandler(
    navHostController: NavHostController,
    isRootDestination: (String) -> Boolean = BottomNavBarVisibilityHandler.IsRootDestination,
    navHostActioner: (NavAction) -> Unit,
) {
    val navBackStackEntry = navHostController.currentBackStackEntryAsState()
    // Passing a different actioner or predicate instance cancels collection and starts it again.
    LaunchedEffect(navBackStackEntry, navHostActioner, isRootDestination) {
        snapshotFlow(BottomNavBarVisibilityHandler.BackStackEntryGetter(navBackStackEntry))
            .mapNotNull { it?.destination?.route }
            .collect(BottomNavBarVisibilityHandler.DestinationCollector(navHostActioner, isRootDestination))
    }
}

internal object BottomNavBarVisibilityHandler {

    class DestinationCollector(
        private val navHostActioner: (NavAction) -> Unit,
        private val isRootDestination: (String) -> Boolean,
    ) : FlowCollector<String> {

        override suspend fun emit(value: String) {
            navHostActioner(NavAction.EnableBottomNavigation(isRootDestination(value)))
        }
    }

    /**
     * Default predicate: any route containing "_root" anywhere, for example "home_root/details",
     * counts as a root.
     */
    internal object IsRootDestination : (String) -> Boolean {
        override fun invoke(p1: String): Boolean {
            return p1.contains("_root")
        }
    }

    /**
     * Reads state.value inside snapshotFlow so the read is tracked and each new back stack entry
     * emits.
     */
    internal class BackStackEntryGetter(
        private val state: State<NavBackStackEntry?>,
    ) : () -> NavBackStackEntry? {
        override fun invoke(): NavBackStackEntry? = state.value
    }
}
