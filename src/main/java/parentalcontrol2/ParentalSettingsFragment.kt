/*
 * Runs the parental settings screen and sends the user's choices out through a view model shared
 * with the hosting activity. onAttach injects dependencies and then looks up that view model.
 * onCreate gets the presenter. onCreateView inflates the layout and binds every required child
 * view. onViewCreated registers with the host and wires the rows and switches. The age row sends a
 * PinSelectEvent, and back or close sends a ParentalSettingsEvent carrying the close action. The
 * binding exists only between onCreateView and onDestroyView.
 */
package parentalcontrol2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dk.tallazo.android.stormgeo.R
import app.analytics.AnalyticsTracker
import app.analytics3.AnalyticsScreen
import app.authui.AuthLabelsProvider
import app.authui.AuthUiListener
import app.authui.AuthUiViewModel
import app.authui.ParentalSettingsEvent
import app.authui.PopupConfig
import app.login.di.LoginComponent
import app.ui.binding2.ToggleListBinding
import app.authui.PinSelectEvent
import navigation.AuthHost
import app.authui.events.AuthActions
import app.otp.AuthPresenter
import selnorio.ChangeProfilesToggleListener
import selnorio.PurchaseToggleListener
import dagger.android.support.AndroidSupportInjection as FragmentInjector
import javax.inject.Inject
import viewmodel.factory.ViewModelFactory

/**
 * As a PopupConfig, the screen is fixed to full screen and not cancelable.
 */
internal class ParentalSettingsFragment : Fragment(), PopupConfig, AuthUiListener {

    /**
     * Set by injection in onAttach, so it must be filled before the ViewModelProvider lookup
     * there.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory


    /**
     * Scoped to the activity through requireActivity(), so other fragments in the same activity
     * get this same instance.
     */
    private lateinit var authViewModel: AuthUiViewModel

    override val isFullScreen: Boolean
        get() = true

    override val layoutRes: Int
        get() = R.string.parental_control_title

    override val isCancelable: Boolean
        get() = false

    /**
     * When null, onResume reports nothing.
     */
    var navigator: AnalyticsTracker? = null

    @Inject
    lateinit var authPresentationApi: LoginComponent

    private var controller: AuthLabelsProvider? = null

    /**
     * Non-null only from onCreateView until onDestroyView, so the fragment keeps no views after
     * its view tree is destroyed.
     */
    private var binding: ToggleListBinding? = null



    /**
     * Reading this before onCreate runs throws UninitializedPropertyAccessException.
     */
    private lateinit var presenter: AuthPresenter

    override fun onAttach(context: Context) {
        // Injection runs before the view model lookup below, because that lookup needs
        // viewModelFactory to be set.
        FragmentInjector.inject(this)
        super.onAttach(context)
        authViewModel = ViewModelProvider(requireActivity(), viewModelFactory)[AuthUiViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment passes itself to the injected component to get its presenter.
        presenter = authPresentationApi.getOtpViewModel(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.authui_fragment_parental_settings, container, false)

        // Every child of the layout is required; a missing one fails with its resource name
        fun <T : View> requireChild(id: Int): T = view.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        // The cast throws ClassCastException if the layout root is not a FrameLayout, and the
        // argument order must match the binding's constructor.
        binding = ToggleListBinding(
            view as FrameLayout,
            requireChild<AppCompatImageView>(R.id.authui_parental_settings_indicator_more_age),
            requireChild<ScrollView>(R.id.authui_parental_settings_input_form),
            requireChild<RelativeLayout>(R.id.authui_parental_settings_layout_age),
            requireChild<RelativeLayout>(R.id.authui_parental_settings_layout_change_profiles),
            requireChild<RelativeLayout>(R.id.authui_parental_settings_layout_purchase_and_upgrade),
            requireChild<TextView>(R.id.authui_parental_settings_loading_message),
            requireChild<ContentLoadingProgressBar>(R.id.authui_parental_settings_progressbar),
            requireChild<LinearLayout>(R.id.authui_parental_settings_readonly_container),
            requireChild<TextView>(R.id.authui_parental_settings_settings_info),
            requireChild<SwitchCompat>(R.id.authui_parental_settings_switch_change_profiles),
            requireChild<SwitchCompat>(R.id.authui_parental_settings_switch_purchase_and_upgrade),
            requireChild<TextView>(R.id.authui_parental_settings_text_age_subtitle),
            requireChild<TextView>(R.id.authui_parental_settings_text_age_title),
            requireChild<TextView>(R.id.authui_parental_settings_text_change_profiles_subtitle),
            requireChild<TextView>(R.id.authui_parental_settings_text_change_profiles_title),
            requireChild<TextView>(R.id.authui_parental_settings_text_purchase_and_upgrade_title),
            requireChild<TextView>(R.id.authui_parental_settings_text_storage_subtitle)
        )
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so they can be collected while the fragment itself lives on.
        binding = null
    }

    /** Nothing disables this screen. */
    override fun isEnabled(): Boolean = true

    /**
     * Back is handled like the close button, posting the close event, and the method then returns
     * false.
     */
    override fun onBackPressed(): Boolean {
        onCloseClicked()
        return false
    }

    override fun onResume() {
        super.onResume()
        // activity is null once the fragment is detached, and then nothing is reported.
        activity?.let {
            navigator?.showDialog(it, AnalyticsScreen.ACCOUNT_PARENTAL_CONTROL, "ParentalSettingsFragment")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as? AuthHost)?.register(this)
        // onCreateView sets binding before onViewCreated runs, so the !! holds here.
        val fragmentBinding = binding!!
        // As the switch classes' parental-settings cases (auth.ui.ClickDispatcher 5, auth.ui.ClickHandler 4,
        // app.dispatch.ClickHandler 5): the age row opens PIN select, the other rows toggle their switch.
        fragmentBinding.firstRow.setOnClickListener { authViewModel.processResult(PinSelectEvent(AuthActions.AuthAction), null) }
        // Clicking a row toggles its switch, which fires the checked-change listener set below, so
        // tapping the row and tapping the switch follow the same path.
        fragmentBinding.secondRow.setOnClickListener { fragmentBinding.firstSwitch.toggle() }
        fragmentBinding.thirdRow.setOnClickListener { fragmentBinding.secondSwitch.toggle() }
        fragmentBinding.firstSwitch.setOnCheckedChangeListener(ChangeProfilesToggleListener(this, 1))
        fragmentBinding.secondSwitch.setOnCheckedChangeListener(PurchaseToggleListener(this, 1))
    }

    /** The host's close menu calls onClose; this screen's name for it is onCloseClicked. */
    override fun onClose() = onCloseClicked()

    override fun onCloseClicked() {
        // Close uses setResult, while the age row uses processResult.
        authViewModel.setResult(ParentalSettingsEvent(AuthActions.AuthCloseAction))
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
