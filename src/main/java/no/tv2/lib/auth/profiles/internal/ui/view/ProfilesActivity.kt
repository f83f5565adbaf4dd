package no.tv2.lib.auth.profiles.internal.ui.view

import app.analytics.AnalyticsTracker
import app.analytics.NavigationEvent
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import registry.ComponentRegistry
import api.ProfilesUiApi
import androidx.appcompat.app.AppCompatActivity as BaseActivity
import dk.tallazo.android.stormgeo.R
import app.authui.events.AuthActions
import app.authui.events.AuthUiEventsApi
import app.player.profile.UiEventProfileEditor
import app.player.profile.UiEventProfileSelector
import app.player.profile.UiEventProfileStartEdit
import impl.ProfilesUiApiImpl
import app.profiles.navigation.ProfileSelectionListener
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.EmptyDisposable
import rx.SeldenixSubscriptionCallbacks
import strings.StringProvider

/**
 * Container activity for the profiles screens.
 */
internal class ProfilesActivity : BaseActivity() {

    companion object {
        private const val ACTION_TYPE_SELECT = 1
        private const val ACTION_TYPE_EDIT = 2
        private const val ACTION_TYPE_NONE = 3

        /**
         * Start profile view activity.
         *
         * @param context Context to use for launching activity.
         * @param actionType Navigation action type the activity opens with.
         * @param blockBackNavigation Whether back navigation is blocked in the activity.
         */
        fun start(
            context: Context,
            actionType: String,
            blockBackNavigation: Boolean,
            callback: Function1<*, *>? = null
        ) {
            context.startActivity(Intent(context, ProfilesActivity::class.java).apply {
                putExtra("nav_action_type", actionType)
                putExtra("arg_block_back_navigation", blockBackNavigation)
            })
        }
    }

    private var analytics: AnalyticsTracker? = null
    private lateinit var stringProvider: StringProvider
    lateinit var profilesUIApi: ProfilesUiApi
    private lateinit var eventApi: AuthUiEventsApi
    /**
     * The non-null initial value lets onDestroy call dispose even when onCreate never got as far
     * as subscribing.
     */
    private var disposable: Disposable = EmptyDisposable.INSTANCE

    private var navActionType: Int = ACTION_TYPE_NONE

    /**
     * Dependencies are assigned here, before onCreate, because the base context has to be wrapped
     * by stringProvider before super.attachBaseContext. That way every resource lookup in this
     * activity goes through it.
     */
    override fun attachBaseContext(newBase: Context) {
        ComponentRegistry.component.run {
            stringProvider = settings
            profilesUIApi = ProfilesUiApiImpl()
            eventApi = repository
            analytics = sessionStore
            super.attachBaseContext(stringProvider.wrapContext(newBase))
        }
    }

    override fun onBackPressed() {
        // check if we handle the back event
        val listener = supportFragmentManager.fragments
                .firstOrNull { it.isVisible && it is ProfileSelectionListener }
                        as? ProfileSelectionListener
        val handled = listener?.handleBackPressed() ?: false

        // Back reaches the system only when the launch extra does not block it and no
        // ProfileSelectionListener fragment consumed the event. The analytics event is tracked
        // only in that case.
        if (!intent.getBooleanExtra("arg_block_back_navigation", false) && !handled) {
            analytics?.track(NavigationEvent.NATIVE_BACK_BUTTON_PRESSED)

            // Let OS handle it otherwise
            super.onBackPressed()
        }
    }



    //region lifecycle
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.profilesui_activity_profiles)

        // Force lock to portrait orientation when not a tablet
        if (!resources.getBoolean(R.bool.common_modules_is_tv2_tablet)) {
            requestedOrientation = Configuration.ORIENTATION_PORTRAIT
        }

        // The activity closes as soon as the event stream emits false. onDestroy disposes this
        // subscription.
        disposable = eventApi.getEvents()
                .observe()
                .subscribe(
                        { if (!it) finish() },
                        SeldenixSubscriptionCallbacks.ON_ERROR_MISSING,
                        SeldenixSubscriptionCallbacks.EMPTY_ACTION,
                        SeldenixSubscriptionCallbacks.EMPTY_CONSUMER
                )
    }

    override fun onDestroy() {
        disposable.dispose()
        super.onDestroy()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // This runs only on first creation. After recreation the fragment manager restores the
        // shown fragment, so replacing it again would reset the screen.
        if (savedInstanceState == null) {
            val actionType = actionTypeOf(intent.getStringExtra("nav_action_type") ?: "")
            navActionType = actionType
            when (actionType) {
                ACTION_TYPE_SELECT -> showFragment(profilesUIApi.createProfileSelectionFragment())
                // A missing profile id is passed on as an empty string, not null.
                ACTION_TYPE_EDIT -> showFragment(profilesUIApi.createEditProfileFragment(intent.getStringExtra("arg_profile_id") ?: ""))
                // ACTION_TYPE_NONE fails fast instead of leaving the content container empty.
                ACTION_TYPE_NONE -> throw IllegalArgumentException("Need action type 'select' or 'edit'")
            }
        }
    }
    //endregion

    //region events
    /**
     * The sign-in's UI events as the profile screens take them (the first commit's handler is a
     * lowered lambda in app/user/CallbackConsumer): a start-edit event shows the editor over the
     * selector; a chosen profile closes the screens when they opened for choosing, a finished or
     * closed editor when they opened for editing (else the editor goes back to the selector).
     * False closes the screens.
     */
    private fun AuthUiEventsApi.getEvents() = ProfileScreensOpen(this) { event ->
        when {
            event is UiEventProfileStartEdit && event.result == AuthActions.AuthEmailAction -> {
                showFragment(profilesUIApi.createEditProfileFragment(event.profileId), "profile-edit")
                true
            }
            event is UiEventProfileSelector -> !(event.result == AuthActions.AuthEmailAction && navActionType == ACTION_TYPE_SELECT)
            event is UiEventProfileEditor && (event.result == AuthActions.AuthEmailAction || event.result == AuthActions.AuthCloseAction) ->
                if (navActionType == ACTION_TYPE_EDIT) false else {
                    supportFragmentManager.popBackStack()
                    true
                }
            else -> true
        }
    }
    //endregion

    //region func
    /**
     * Replace the current content with the given Fragment.
     *
     * @param fragment Fragment to show.
     * @param tag Name of the back stack entry, or null to not add the transaction to the back stack.
     */
    private fun showFragment(fragment: Fragment, tag: String? = null) {
        // With the default null tag the replace is not added to the back stack, so back does not
        // return to the previous fragment.
        supportFragmentManager.commit {
            setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
            replace(R.id.profilesui_fragment_content_container, fragment)
            if (tag != null) addToBackStack(tag)
        }
    }
    //endregion
}
