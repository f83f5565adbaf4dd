/*
 * Compose screen for the dev options. It draws nothing while the state is loading, then shows the
 * version, an error line when the state carries one, four switches and a radio list of Apollo
 * fetcher types. Every control sends a DebugAction through actioner instead of changing local
 * state, so what is shown only changes when a new view state arrives.
 */
package dk.tallazo.android.stormgeo.feature.debug

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import debugstate.DebugAction
import debugstate.DebugViewState
import dk.tallazo.android.stormgeo.R

/**
 * The dev options, each stored as soon as it is changed. Once they are shown the screen sends
 * InitialiseComplete, which tells the screen below that the feature has been modified.
 */
@Composable
fun DebugMainScreen(viewState: DebugViewState, actioner: (DebugAction) -> Unit) {
    // Returning before the LaunchedEffect means InitialiseComplete can only be sent once loading
    // has ended.
    if (viewState.isLoading) return
    // Keyed on Unit, this runs once while the screen stays in composition, not on each
    // recomposition; if loading came back and ended again, it would run again on re-entry.
    LaunchedEffect(Unit) { actioner(DebugAction.InitialiseComplete) }
    val options = viewState.devOptions
    Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp)) {
        Text(stringResource(R.string.debug_version, viewState.version), style = MaterialTheme.typography.caption)
        if (viewState.error != null) Text(stringResource(R.string.error_general_message_short), color = MaterialTheme.colors.error)
        SwitchRow(R.string.debug_force_en_lang, options.forceEnLang) { actioner(DebugAction.ForceEnLang(it)) }
        SwitchRow(R.string.debug_force_prod_server, options.forceProdServer) { actioner(DebugAction.ForceProdServer(it)) }
        SwitchRow(R.string.debug_log_http_body, options.logHttpBody) { actioner(DebugAction.LogHttpBody(it)) }
        SwitchRow(R.string.debug_sample_jallenia_data, options.sampleJalleNiaData) { actioner(DebugAction.SampleJalleNiaData(it)) }
        Text(stringResource(R.string.debug_apollo_fetcher_type), Modifier.padding(top = 16.dp), style = MaterialTheme.typography.subtitle1)
        // The array index is the stored type: the third entry selects type 2, and a stored value
        // outside the array's range leaves no button selected.
        stringArrayResource(R.array.debug_apollo_fetcher_types).forEachIndexed { type, name ->
            val selected = options.apolloResponseFetcherType == type
            Row(
                Modifier.fillMaxWidth().selectable(selected) { actioner(DebugAction.ApolloResponseFetcherType(type)) }.padding(vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A null onClick leaves the tap to the row's selectable, so the button only shows
                // the state.
                RadioButton(selected = selected, onClick = null)
                Text(name, Modifier.padding(start = 16.dp))
            }
        }
    }
}

@Composable
private fun SwitchRow(title: Int, checked: Boolean, onChange: (Boolean) -> Unit) {
    // The whole row toggles, so its text is what is clicked.
    Row(
        Modifier.fillMaxWidth().toggleable(checked, onValueChange = onChange).padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(stringResource(title), Modifier.weight(1f))
        // With a null handler the change comes only from the row's toggleable, so one tap is not
        // handled twice.
        Switch(checked = checked, onCheckedChange = null)
    }
}
