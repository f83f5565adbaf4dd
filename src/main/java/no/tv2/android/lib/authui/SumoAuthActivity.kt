/*
 * Hosts the authentication screens as fragments in one activity, opens the screen named by the
 * intent's destination code, and reports start, close and completion to AuthUiViewModel.
 * Dependencies and a string-wrapping context come from the library component in attachBaseContext,
 * before onCreate builds the view model, observers and toolbar. Each attached fragment
 * reconfigures the toolbar and close button through shared fields that onCreateOptionsMenu reads
 * when the menu is rebuilt. Screen requests observed on the view model's state are routed by
 * AuthEventHandler and then passed on as results.
 */
package no.tv2.android.lib.authui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dk.tallazo.android.stormgeo.R
import app.analytics.AnalyticsTracker
import app.analytics.NavigationEvent
import app.authui.AuthFlowResultEvent
import app.authui.AuthUiApi
import app.authui.AuthUiLibrary
import app.authui.AuthUiListener
import app.authui.AuthUiViewModel
import app.authui.BackStackListener
import app.authui.MessageListener
import app.authui.PopupConfig
import app.authui.RegistrationConfirmationEvent
import app.authui.RegistrationEvent
import app.authui.TermsEvent
import app.authui.SeldenixEvent
import app.authui.WelcomeEvent
import app.authui.ParentalSettingsEvent
import app.authui.PinSelectEvent
import app.authui.SelnoRioEvent
import app.authui.EditPasswordEvent
import app.authui.UIEventEditUser
import app.authui.UIEventForgotPassword
import app.authui.UIEventLogin
import app.authui.UIEventMultistream
import app.authui.UIEventParentalVerify
import app.authui.UIEventPhoneVerify
import app.observers.SeldenixCompleteObserver
import databinding.ActivitySumoAuthBinding
import app.authui.events.AuthActions
import strings.StringProvider
import no.tv2.android.lib.commontoolkit.extensions.hideSoftKeyboard
import url.UrlProvider
import navigation.AuthEventHandler
import navigation.AuthHost
import viewmodel.factory.ViewModelFactory
import app.di2.AppComponent as AppComponentImpl

/**
 * Internal activity class for implementing authentication flow
 */
internal open class SumoAuthActivity : AppCompatActivity(), UrlProvider, MessageListener, AuthHost {

    /**
     * Toolbar state is set by onFragmentAttached and read again by onCreateOptionsMenu whenever
     * the menu is rebuilt, so the close button survives invalidateOptionsMenu.
     */
    private var showCloseButton: Boolean = true
    private var closeIconRes: Int = R.drawable.authui_ic_popup_close
    /**
     * Null until onCreateOptionsMenu runs, and null afterwards whenever closeIconRes is
     * INVALID_ID; setCloseVisible then does nothing.
     */
    private var menuItem: MenuItem? = null

    /**
     * Set in attachBaseContext; tracking is skipped while it is null.
     */
    private var analytics: AnalyticsTracker? = null
    private lateinit var stringProvider: StringProvider
    private lateinit var binding: ActivitySumoAuthBinding
    private lateinit var authViewModel: AuthUiViewModel
    private lateinit var contextWithDynamicStrings: Context
    lateinit var navigationResolver: AuthEventHandler
    private lateinit var viewModelFactory: ViewModelFactory
    private lateinit var dispatchingAndroidFragmentInjector: DispatchingAndroidInjector<Any>

    /**
     * Read from the current intent, which onNewIntent replaces; empty when the "url" extra is
     * missing.
     */
    override val url: String
        get() = intent.extras?.getString("url").orEmpty()

    /**
     * Every resource lookup, getString included, goes through the wrapped context, so none may run
     * before attachBaseContext assigns it.
     */
    override fun getResources(): Resources = contextWithDynamicStrings.resources

    private fun setCloseVisible(visible: Boolean) {
        menuItem?.setVisible(visible)
    }

    private fun handleDestination(intent: Intent?) {
        // requireNotNull checks the value of the let block, which is null when the intent or its
        // extras are null, and then throws IllegalArgumentException with the message below.
        requireNotNull(intent?.extras?.let {
            // Bundle.getInt yields 0 when the key is absent, so a missing code is looked up as 0
            // like any other value.
            val destinationCode = it.getInt("no.tv2.android.lib.auth.extras.EXTRAS_DESTINATION")
            // Unknown codes fall back to the login screen
            val destination = AuthUiApi.ScreenDestination.values().firstOrNull { screen ->
                screen.code == destinationCode
            } ?: AuthUiApi.ScreenDestination.AUTH

            // The when is an expression over every ScreenDestination value with no else branch, so
            // an added enum value does not compile until it is mapped here. The "parcel" extra may
            // be null.
            navigationResolver.handleEvent(this, when (destination) {
                AuthUiApi.ScreenDestination.EDIT_CONSENT -> SelnoRioEvent(AuthActions.AuthStartAction)
                AuthUiApi.ScreenDestination.EDIT_PASSWORD -> EditPasswordEvent(AuthActions.AuthStartAction, false)
                AuthUiApi.ScreenDestination.EDIT -> UIEventEditUser(AuthActions.AuthStartAction)
                AuthUiApi.ScreenDestination.AUTH -> UIEventLogin(AuthActions.AuthStartAction)
                AuthUiApi.ScreenDestination.MULTISTREAM -> UIEventMultistream(AuthActions.AuthStartAction)
                AuthUiApi.ScreenDestination.FORGOT_PASSWORD -> UIEventForgotPassword(AuthActions.AuthStartAction)
                AuthUiApi.ScreenDestination.PHONE_VERIFY -> UIEventPhoneVerify(AuthActions.AuthStartAction)
                AuthUiApi.ScreenDestination.PARENTAL_CONTROL -> UIEventParentalVerify(AuthActions.AuthStartAction)
                AuthUiApi.ScreenDestination.PIN_SELECT -> PinSelectEvent(AuthActions.AuthStartAction)
                AuthUiApi.ScreenDestination.PARENTAL_SETTINGS ->  ParentalSettingsEvent(AuthActions.AuthStartAction)
                AuthUiApi.ScreenDestination.WELCOME -> WelcomeEvent(AuthActions.AuthStartAction)
                AuthUiApi.ScreenDestination.TOC -> TermsEvent(AuthActions.AuthStartAction)
                AuthUiApi.ScreenDestination.REGISTRATION -> RegistrationEvent(AuthActions.AuthStartAction)
                AuthUiApi.ScreenDestination.REGISTRATION_CONFIRMATION -> RegistrationConfirmationEvent(AuthActions.AuthStartAction)
                AuthUiApi.ScreenDestination.SELDENIX -> SeldenixEvent(AuthActions.AuthStartAction)
            }, it.getParcelable<Parcelable>("parcel"))

        }) { "Missing extras defined destination. Call SumoAuth, not SumoAuthActivity directly." }
    }

    /**
     * Returns the injector taken from the component in attachBaseContext, so it is only valid
     * after that call.
     */
    override fun androidInjector(): AndroidInjector<Any> {
        return dispatchingAndroidFragmentInjector
    }

    override fun attachBaseContext(newBase: Context) {
        // Runs before onCreate and before any resource lookup; the cast throws ClassCastException
        // if the library component is of another type. The component's navigator doubles as the
        // analytics tracker and its network as the string provider.
        with(AuthUiLibrary.component as AppComponentImpl) {
            dispatchingAndroidFragmentInjector = dispatchingInjector()
            viewModelFactory = subcomponentMap()
            navigationResolver = AuthEventHandler(navigator, preferences)
            this@SumoAuthActivity.analytics = navigator
            stringProvider = network
        }
        // stringProvider must be assigned above before wrapping; passing the wrapped context to
        // super makes it the activity's base context.
        contextWithDynamicStrings = stringProvider.wrapContext(newBase)
        super.attachBaseContext(contextWithDynamicStrings)
    }

    override fun onFragmentAttached(fragment: Fragment) {
        // A PopupConfig fragment sets the toolbar itself: the close button only when full screen,
        // the up arrow when dismissible, the logo when cancelable, and the close icon from its
        // gravity value.
        if (fragment is PopupConfig) {
            showCloseButton = fragment.isFullScreen

            setCloseVisible(showCloseButton)

            supportActionBar?.run {
                setDisplayHomeAsUpEnabled(fragment.isDismissible)

                if (fragment.isCancelable) {
                    setLogo(R.drawable.ic_logo_tv_2_small)
                } else {
                    setLogo(null)
                }
            }

            closeIconRes = fragment.gravity

            // takeIf skips getString for 0, which names no resource; the title then becomes empty.
            onMessage(fragment.layoutRes.takeIf { it != 0 }?.run { getString(this) }.orEmpty())
            // Rebuilds the menu so onCreateOptionsMenu reads the new closeIconRes and
            // showCloseButton, dropping the close item when the icon is INVALID_ID.
            invalidateOptionsMenu()
        } else {
            // Any other fragment restores the defaults: a visible close button, an up arrow, no
            // logo and the standard close icon.
            showCloseButton = true
            setCloseVisible(showCloseButton)

            supportActionBar?.run {
                setLogo(null)
                setDisplayHomeAsUpEnabled(true)
            }

            closeIconRes = R.drawable.authui_ic_popup_close
        }

        // Updates an existing item at once; with no item yet, the icon is applied when the menu is
        // created.
        menuItem?.setIcon(closeIconRes)
    }

    /**
     * The lambda receives a fresh transaction and returns the one to commit; commit schedules it
     * rather than running it immediately.
     */
    override fun transact(transaction: (FragmentTransaction) -> FragmentTransaction) {
        supportFragmentManager.run { transaction(this.beginTransaction()).commit() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwards the result to each fragment in supportFragmentManager.fragments before the
        // activity's own handling; child fragments are not reached from here.
        supportFragmentManager.fragments.forEach {
            @Suppress("DEPRECATION")
            it.onActivityResult(requestCode, resultCode, data)
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Only the first fragment with a visible menu that is an AuthUiListener may consume the
        // press; a true return stops all further handling, tracking included.
        val listener = supportFragmentManager.fragments.firstOrNull {
            it.isMenuVisible && it is AuthUiListener
        } as? AuthUiListener
        if (listener?.onBackPressed() == true) return

        analytics?.track(NavigationEvent.NATIVE_BACK_BUTTON_PRESSED)

        // With an empty back stack the press leaves the flow, so the caller is told
        // AuthCloseAction before the dispatcher handles the press.
        if (supportFragmentManager.backStackEntryCount == 0) {
            authViewModel.setResult(AuthFlowResultEvent(AuthActions.AuthCloseAction))
        }

        onBackPressedDispatcher.onBackPressed()
    }

    override fun onMessage(message: String) {
        binding.toolbar.title = message
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view model comes from the component's factory, and a start result is posted on every
        // creation, recreation included.
        authViewModel = ViewModelProvider(this, viewModelFactory).get(AuthUiViewModel::class.java).also {
            it.setResult(AuthFlowResultEvent(AuthActions.AuthStartAction))
        }

        authViewModel.results.observe(this, SeldenixCompleteObserver(this, 1))
        // As app.authui.DispatchingObserver's activity case: a screen's request opens the next
        // screen, then goes to the caller as the screen's result.
        authViewModel.state.observe(this) {
            navigationResolver.handle(this, it.event, it.parcelable)
            authViewModel.setResult(it.event)
        }

        // The binding is built by hand: each required child view is looked up, and a missing one
        // throws NullPointerException naming its resource.
        val view = layoutInflater.inflate(R.layout.authui_activity_sumo_auth, null, false)
        val container = ViewBindings.findChildViewById<FrameLayout>(view, R.id.authui_activity_container)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.authui_activity_container)
            )
        val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.authui_activity_toolbar)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.authui_activity_toolbar)
            )
        binding = ActivitySumoAuthBinding(view as FrameLayout, container, toolbar)

        setContentView(binding.root)

        with (AppCompatActivity@this) {
            setSupportActionBar(binding.toolbar)
            supportActionBar?.run {
                title = null
                setDisplayHomeAsUpEnabled(true)
                setHomeAsUpIndicator(R.drawable.ic_arrow_back_light_24dp)
            }
        }

        // On recreation the fragment manager restores the shown screens, so the destination is
        // opened only on a fresh start.
        if (savedInstanceState == null) {
            handleDestination(intent)
        }

        supportFragmentManager.addOnBackStackChangedListener(BackStackListener(this))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // setIcon returns the item itself, which becomes menuItem; when closeIconRes is
        // INVALID_ID, no close menu is inflated and menuItem is reset to null.
        menuItem = if (closeIconRes != INVALID_ID) {
            menuInflater.inflate(R.menu.menu_close, menu).let {
                menu.findItem(R.id.menu_close).setIcon(closeIconRes)
            }
        } else {
            null
        }

        setCloseVisible(showCloseButton)

        super.onCreateOptionsMenu(menu)
        return true
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes url and later intent reads see the new extras; the new destination opens
        // even while a screen is already shown.
        setIntent(intent)

        handleDestination(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow takes the same path as the system back button, including the listener
            // check and the close result.
            android.R.id.home -> {
                onBackPressed()
                true
            }

            // Close notifies the visible listener, reports AuthCloseAction and finishes, whatever
            // the back stack holds.
            R.id.menu_close -> {
                (supportFragmentManager.fragments.firstOrNull {
                    it.isMenuVisible && it is AuthUiListener
                } as? AuthUiListener)?.onClose()

                authViewModel.setResult(AuthFlowResultEvent(AuthActions.AuthCloseAction))
                hideSoftKeyboard()
                finish()

                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Pops the top back-stack entry right away; the Boolean saying whether one existed is
     * discarded.
     */
    open fun popAllFragments() {
        supportFragmentManager.popBackStackImmediate()
    }

    /**
     * Reports success two ways before finishing: RESULT_OK to the launching activity and
     * AuthEmailAction through the view model.
     */
    open fun finishWithResult() {
        setResult(Activity.RESULT_OK)
        authViewModel.setResult(AuthFlowResultEvent(AuthActions.AuthEmailAction))
        finish()
    }

    override fun getContext(): Context = this

    companion object {
        /**
         * A close icon of 0 means no close icon; onCreateOptionsMenu then builds no close item.
         */
        const val INVALID_ID = 0
    }

}
