/*
 * Compose UI for the settings screen. SettingsContent picks the inner NavHost's start page from
 * the fragment's arguments, SettingsRoot and NotificationSettings draw the two pages from the
 * module's view state, and SettingsDialogs draws whichever dialog the fragment's shared
 * MutableState names. Nothing here stores a setting itself: rows either send an effect or write
 * that dialog state. Dialog steps chain by rewriting the state, so choosing horizontal after
 * vertical can lead to the feedback question, then the form, then its result.
 */
package dk.tallazo.android.stormgeo.feature.settings

import android.app.TimePickerDialog
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.app.NotificationManagerCompat
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.fragment.findNavController
import app.analytics2.Analytics
import app.feedback.LoginScreen
import app.feedback.feedbackDialog
import app.feedback.feedbackResultDialog
import app.feedback.show
import app.prefs.ThemeMode
import app.settings.Orientation
import app.tabs.SwitchSetting
import app.tabs.TopAppBar
import app.ui.theme.Dimens
import appupdate.AppUpdateRepository
import contract.SettingsEffect
import contract.SettingsViewState
import dk.tallazo.android.stormgeo.R
import dk.tallazo.android.stormgeo.data.prefs.NotificationType
import dk.tallazo.android.stormgeo.feature.location.search.SearchFragmentArgs
import java.time.OffsetTime
import presentation.SettingsDialog
import ui.viewmodel.ViewState
import ui2.NavHostViewState

/** The search screen's mode for a notification place. */
private const val NOTIFICATION_PLACE_SEARCH_MODE = 1

/**
 * The settings screen: the root list (notifications, theme, table type, about) and the
 * notifications page, in an inner NavHost that starts where the fragment's screen argument says;
 * the dialog in SettingsFragment.state above them. Every change goes through handleEffect.
 */
@Composable
fun SettingsContent(
    fragment: SettingsFragment,
    moduleSettings: State<SettingsViewState>,
    analyticsState: State<ViewState>,
) {
    val args = SettingsFragmentArgs.fromBundle(fragment.requireArguments())
    // Only the exact string "notifications" opens the notifications page first; any other value
    // starts at the root list.
    val start = if (args.screen == "notifications") "notifications" else "settings_root"
    val navController = rememberNavController()
    val effect = fragment::handleEffect
    Scaffold(modifier = Modifier.fillMaxSize()) {
        NavHost(navController = navController, startDestination = start) {
            composable("settings_root") {
                // Keyed on Unit, the screen is tracked each time this destination enters
                // composition, so coming back from the notifications page tracks it again.
                LaunchedEffect(Unit) { effect(SettingsEffect.TrackValue(Analytics.ScreenName.SETTINGS)) }
                // The analytics state is cast to NavHostViewState; any other ViewState would throw
                // a ClassCastException here.
                SettingsRoot(fragment, moduleSettings.value, analyticsState.value as NavHostViewState, navController)
            }
            composable("notifications") {
                LaunchedEffect(Unit) { effect(SettingsEffect.TrackValue(Analytics.ScreenName.SETTINGS_NOTIFICATIONS)) }
                NotificationSettings(fragment, moduleSettings.value, args.forceSimpleBackButtonTitle) {
                    // Opened on its own (onboarding): leaving tells the caller; else back to the list.
                    if (start == "notifications") effect(SettingsEffect.BindFragment(null)) else navController.navigateUp()
                }
            }
        }
    }
    // This sits outside the NavHost, so a dialog stays up whichever page is shown; it reads
    // fragment.state, the same MutableState that the rows write.
    SettingsDialogs(fragment, fragment.state, moduleSettings.value)
}

@Composable
private fun SettingsRoot(
    fragment: SettingsFragment,
    state: SettingsViewState,
    hostState: NavHostViewState,
    navController: NavHostController,
) {
    val effect = fragment::handleEffect
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        TopAppBar(title = stringResource(R.string.settings_title))
        // When the state hides this row, the notifications page can only be reached by a fragment
        // argument that starts there.
        if (!state.hideNotificationSettings) {
            SettingsRow(stringResource(R.string.settings_notifications)) { navController.navigate("notifications") }
        }
        SettingsRow(stringResource(R.string.settings_theme), themeName(state.theme)) {
            effect(SettingsEffect.TrackValue(Analytics.ScreenName.SETTINGS_THEME))
            // Writing the shared dialog state is what opens the theme choice; SettingsDialogs
            // picks it up on the next recomposition.
            fragment.state.value = SettingsDialog.Theme
        }
        SettingsRow(stringResource(R.string.settings_table_type), tableTypeName(state.tableType)) {
            fragment.state.value = SettingsDialog.TableType
        }
        // The account card, signed out: logging in goes to the sign-in library, not in the build yet.
        LoginScreen(Modifier.fillMaxWidth().padding(Dimens.Spacing.large.dp)) {
            fragment.log.log("Log in: the sign-in library is not in the build yet")
        }
        SettingsHeader(stringResource(R.string.settings_about))
        SettingsRow(stringResource(R.string.settings_privacy_policy)) {
            effect(SettingsEffect.TrackEvent(Analytics.EventName.SETTINGS_SHOW_PRIVACY_POLICY))
            // The tracking event is sent before the launch effect.
            effect(SettingsEffect.LaunchWithContext(null))
        }
        SettingsRow(stringResource(R.string.settings_feedback_email)) { effect(SettingsEffect.StartWithContext(null)) }
        // The host's flexible update: checked and downloaded on request, then installed.
        if (hostState.flexibleAppUpdateStatus == AppUpdateRepository.DownloadStatus.DOWNLOADED) {
            // Only a finished download turns the check row into the install row; every other
            // status shows the check row.
            SettingsRow(stringResource(R.string.settings_install_update)) { effect(SettingsEffect.NotifyHost) }
        } else {
            SettingsRow(stringResource(R.string.settings_check_update)) { effect(SettingsEffect.LaunchFromHost) }
        }
        Text(
            stringResource(R.string.settings_version, state.version),
            modifier = Modifier.padding(Dimens.Spacing.large.dp),
            style = MaterialTheme.typography.caption,
        )
    }
}

@Composable
private fun NotificationSettings(
    fragment: SettingsFragment,
    state: SettingsViewState,
    simpleBackTitle: Boolean,
    onBack: () -> Unit,
) {
    val effect = fragment::handleEffect
    val context = LocalContext.current
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        TopAppBar(
            title = stringResource(R.string.settings_notifications),
            subtitle = stringResource(if (simpleBackTitle) R.string.settings_back else R.string.settings_title),
            label = stringResource(R.string.settings_back),
            navigationClick = onBack,
        )
        // This is checked through NotificationManagerCompat on every recomposition. While the
        // app's notifications are off at system level, a row that sends BindHost is shown.
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            SettingsRow(stringResource(R.string.settings_notifications_blocked)) { effect(SettingsEffect.BindHost(null)) }
        }
        // Each entry of the state's notifications map gets one block in the map's iteration order,
        // and each block ends with a divider.
        state.notifications.forEach { (type, setting) ->
            SwitchSetting(
                value = EffectState(setting.enabled) { effect(SettingsEffect.NotificationEnabled(type, it)) },
                title = notificationName(type),
                modifier = Modifier.padding(horizontal = Dimens.Spacing.large.dp, vertical = Dimens.Spacing.medium.dp),
            )
            // The place and time rows appear only for an enabled type.
            if (setting.enabled) {
                // A stored place title wins. Without one, a missing placeId shows the prompt to
                // choose a place, and a present one shows the position label.
                val place = setting.placeTitle ?: stringResource(
                    if (setting.placeId == null) R.string.settings_notification_choose_place else R.string.settings_notification_position
                )
                SettingsRow(stringResource(R.string.settings_notification_place), place) {
                    effect(SettingsEffect.TrackValue(Analytics.ScreenName.SETTINGS_NOTIFICATIONS_EDIT_LOCATIONS))
                    // The type's enum name is passed to the search screen as invokerId.
                    fragment.findNavController().navigate(
                        R.id.action_settingsFragment_to_locationSearchFragment,
                        SearchFragmentArgs(invokerId = type.name, mode = NOTIFICATION_PLACE_SEARCH_MODE).toBundle(),
                    )
                }
                // Extreme-weather notifications get no time row, so SettingsDialog.Time is never
                // opened for that type from here.
                if (type != NotificationType.EXTREME_WEATHER) {
                    // With no time point the value is an empty string; otherwise it is the local
                    // time's default form, for example 07:30.
                    SettingsRow(stringResource(R.string.settings_notification_time), setting.timePoint?.toLocalTime()?.toString().orEmpty()) {
                        effect(SettingsEffect.TrackValue(Analytics.ScreenName.SETTINGS_NOTIFICATIONS_TIME_PICKER))
                        fragment.state.value = SettingsDialog.Time(type)
                    }
                }
            }
            Divider()
        }
    }
}

@Composable
private fun SettingsDialogs(fragment: SettingsFragment, dialog: MutableState<SettingsDialog>, state: SettingsViewState) {
    val effect = fragment::handleEffect
    // Closing means writing None back into the shared state, which removes whatever dialog was
    // shown.
    val close = { dialog.value = SettingsDialog.None }
    when (val shown = dialog.value) {
        SettingsDialog.None -> Unit
        // Choice lists every ThemeMode value in declaration order and marks the stored one.
        // Tapping an option, not a button, closes the dialog and applies that option.
        SettingsDialog.Theme -> Choice(stringResource(R.string.settings_theme), ThemeMode.values().toList(), state.theme, { themeName(it) }, close) {
            close()
            effect(SettingsEffect.ThemeModified(it))
        }
        SettingsDialog.TableType -> Choice(stringResource(R.string.settings_table_type), Orientation.values().toList(), state.tableType, { tableTypeName(it) }, close) {
            // The table test asks those who leave the vertical table why.
            val leftVertical = state.tableType == Orientation.VERTICAL && it == Orientation.HORIZONTAL
            // Only a move from vertical to horizontal while askTableFeedback is set opens the
            // question. Horizontal to vertical, or any move with the flag off, just closes the
            // dialog. In every case the effect is sent after the dialog state is set.
            dialog.value = if (leftVertical && state.askTableFeedback) SettingsDialog.FeedbackQuestion else SettingsDialog.None
            effect(SettingsEffect.TableTypeModified(it))
        }
        is SettingsDialog.Time -> {
            val context = LocalContext.current
            // With no stored time for the type, the picker starts at the current time.
            val time = state.notifications[shown.type]?.timePoint ?: OffsetTime.now()
            // Keyed on the Time value, the platform TimePickerDialog is shown once per request
            // rather than on each recomposition.
            LaunchedEffect(shown) {
                // The chosen hour and minute become an OffsetTime with zero seconds at the
                // device's current offset, and the picker uses the 24-hour form. Any dismissal,
                // including the one that follows a pick, resets the dialog state to None.
                TimePickerDialog(context, { _, hour, minute ->
                    effect(SettingsEffect.NotificationTime(shown.type, OffsetTime.of(hour, minute, 0, 0, OffsetTime.now().offset)))
                }, time.hour, time.minute, true).apply { setOnDismissListener { close() } }.show()
            }
        }
        // The answer decides the next step: yes opens the feedback form and no closes the dialog.
        SettingsDialog.FeedbackQuestion -> show { participate ->
            dialog.value = if (participate) SettingsDialog.Feedback else SettingsDialog.None
        }
        SettingsDialog.Feedback -> {
            LaunchedEffect(Unit) { effect(SettingsEffect.TrackValue(Analytics.ScreenName.TEST_VERTICAL_TABLE_FEEDBACK_FORM)) }
            // Sending the feedback moves straight on to the result dialog.
            feedbackDialog { text, rating ->
                effect(SettingsEffect.Feedback(text, rating))
                dialog.value = SettingsDialog.FeedbackResult
            }
        }
        SettingsDialog.FeedbackResult -> {
            LaunchedEffect(Unit) { effect(SettingsEffect.TrackValue(Analytics.ScreenName.TEST_VERTICAL_TABLE_FEEDBACK_END)) }
            feedbackResultDialog(onButtonAction = close)
        }
    }
}

/**
 * A dialog with one radio row per option and no buttons. It is left only by choosing an option,
 * which calls onChoose, or by dismissing, which calls onDismiss. The selected mark compares with
 * ==, so any value equal to selected is marked.
 */
@Composable
private fun <T> Choice(title: String, options: List<T>, selected: T, name: @Composable (T) -> String, onDismiss: () -> Unit, onChoose: (T) -> Unit) =
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = {
            Column {
                options.forEach { option ->
                    Row(Modifier.fillMaxWidth().clickable { onChoose(option) }, verticalAlignment = Alignment.CenterVertically) {
                        RadioButton(selected = option == selected, onClick = null)
                        Text(name(option), Modifier.padding(start = Dimens.Spacing.medium.dp))
                    }
                }
            }
        },
        buttons = {},
    )

@Composable
private fun SettingsHeader(title: String) =
    Text(title, Modifier.padding(start = Dimens.Spacing.large.dp, top = Dimens.Spacing.extraLarge.dp), style = MaterialTheme.typography.overline)

@Composable
private fun SettingsRow(title: String, value: String? = null, onClick: () -> Unit) =
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(Dimens.Spacing.large.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The title's weight gives it the remaining width; when value is null the row holds only
        // the title.
        Text(title, Modifier.weight(1f), style = MaterialTheme.typography.body1)
        if (value != null) Text(value, style = MaterialTheme.typography.body2)
    }

/**
 * The when covers every ThemeMode, so adding a mode stops this from compiling until the new mode
 * gets a label.
 */
@Composable
private fun themeName(theme: ThemeMode) = stringResource(
    when (theme) {
        ThemeMode.DAY -> R.string.settings_theme_day
        ThemeMode.NIGHT -> R.string.settings_theme_night
        ThemeMode.FOLLOW_SYSTEM -> R.string.settings_theme_system
    }
)

/**
 * Any orientation other than VERTICAL gets the horizontal label.
 */
@Composable
private fun tableTypeName(tableType: Orientation) = stringResource(
    if (tableType == Orientation.VERTICAL) R.string.settings_table_type_vertical else R.string.settings_table_type_horizontal
)

@Composable
private fun notificationName(type: NotificationType) = stringResource(
    when (type) {
        NotificationType.TODAY -> R.string.settings_notification_today
        NotificationType.TOMORROW -> R.string.settings_notification_tomorrow
        NotificationType.EXTREME_WEATHER -> R.string.settings_notification_extreme_weather
    }
)

/** A switch's state that shows the stored value and hands each change on instead of keeping it. */
private class EffectState(private val stored: Boolean, private val onChange: (Boolean) -> Unit) : MutableState<Boolean> {
    // A read always returns the value the state was built with. A write is handed to onChange and
    // not kept, so the switch only moves when a new view state arrives with a new value.
    override var value: Boolean
        get() = stored
        set(value) = onChange(value)

    override fun component1() = value
    // component2 returns the change callback, so destructuring yields the value and a setter, as
    // with any MutableState.
    override fun component2() = onChange
}
