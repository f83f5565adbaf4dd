/*
 * Shows the user's profiles as rows of avatar tiles, with an add-profile tile, and lets the user
 * pick a profile or switch into edit mode. onAttach takes its collaborators from the component
 * registry. onCreate reads the arguments, builds the view model and adapter, and starts the view
 * model's startup work. onViewCreated registers LiveData observers, each built around this
 * fragment. updateProfiles uses the adapter as a holder of settings and items: it builds the row
 * views once, then rebinds them on each call. The inner ActionModeHelper links a support action
 * mode to the edit state, and when the mode ends it restores the logo, the edit menu item and
 * SELECT mode.
 */
package app.ui.kidsprofile

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.authui.AuthUiApi
import app.image2.ImageLoaderApi
import app.player.profile.UiEventProfileStartEdit
import app.profiles.ProfilesViewModel
import registry.ComponentRegistry
import app.profiles.config.LayoutPreferences
import app.profiles.di.ProfilesUiComponentImpl
import app.profiles.edit.ProfileEditScreen
import app.profiles.model.ProfileMode
import app.profiles.model.ProfileSelection
import app.profiles.navigation.ProfileSelectionListener
import app.profiles2.ProfilesAnalyticsEvent
import app.profiles2.ProfilesScreen
import app.ui.binding.FragmentViewBindingDelegate
import app.util.DeviceInfo
import dk.tallazo.android.stormgeo.R
import kotlinx.coroutines.launch
import no.tv2.lib.auth.profiles.ui.databinding.ProfilesuiFragmentProfileSelectionBinding
import no.tv2.lib.auth.profiles.ui.databinding.ProfilesuiRowSingleProfileBinding
import viewmodel.factory.ViewModelFactory

class ProfileSelectionFragment :
    Fragment(),
    ProfileListAdapter.ProfileActionListener,
    ProfileSelectionListener {
    internal val binding: ProfilesuiFragmentProfileSelectionBinding by FragmentViewBindingDelegate(
        this,
        ProfilesuiFragmentProfileSelectionBinding::bind,
        null
    )

    private lateinit var profileNavigator: AuthUiApi
    private lateinit var viewModelFactory: ViewModelFactory
    /**
     * Cleared by the helper's own onDestroyActionMode once started; finished on view destruction,
     * on adding a profile and on selecting a profile.
     */
    var actionModeHelper: ActionModeHelper? = null
    /**
     * Remembers the requested visibility so a menu created later by onCreateOptionsMenu starts in
     * the right state.
     */
    private var editMenuVisible: Boolean = false
    private lateinit var imageLoaderApi: ImageLoaderApi
    private lateinit var layoutPreferences: LayoutPreferences
    private var singleRow: Boolean = false
    /**
     * Null until onCreateOptionsMenu runs, so setEditMenuVisible before then only records the
     * flag.
     */
    private var editMenuItem: MenuItem? = null
    private var simpleLayout: Boolean = false
    private var enableToolbar: Boolean = false
    private lateinit var deviceInfo: DeviceInfo
    private var profilesPicker: AnalyticsTracker? = null
    internal lateinit var profilesAdapter: ProfileListAdapter
    internal lateinit var profilesViewModel: ProfilesViewModel

    /**
     * Dependencies are assigned before onCreate, which needs layoutPreferences and
     * viewModelFactory; the cast throws ClassCastException if the registry holds another component
     * type.
     */
    override fun onAttach(context: Context) {
        val component = ComponentRegistry.component as ProfilesUiComponentImpl
        profileNavigator = component.authUiApi
        viewModelFactory = component.viewModelFactory()
        imageLoaderApi = component.imageLoaderApi
        layoutPreferences = component.layoutPreferences
        deviceInfo = DeviceInfo(component.appContext)
        profilesPicker = component.analyticsProfilesPicker
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // requireArguments throws when no bundle was set; absent keys read as false.
        enableToolbar = requireArguments().getBoolean(ARG_ENABLE_TOOLBAR)
        singleRow = requireArguments().getBoolean(ARG_SINGLE_ROW)
        // The TV2 layout preference forces the simple layout even when the argument is false.
        simpleLayout = requireArguments().getBoolean(ARG_SIMPLE_LAYOUT, false) || layoutPreferences.layoutTV2

        profilesViewModel = ViewModelProvider(this, viewModelFactory)[ProfilesViewModel::class.java]

        // The adapter is not attached to a list here; updateProfiles reads its items, sizes, image
        // loader, icons and listener. The avatar dimension switches to the smaller simple one when
        // simpleLayout is set.
        profilesAdapter = ProfileListAdapter(
            context = requireContext(),
            imageLoader = imageLoaderApi.loaderFor(this@ProfileSelectionFragment),
            addProfileName = getString(R.string.settings_add_profile),
            avatarSize = resources.getDimensionPixelSize(
                if (simpleLayout) R.dimen.profilesui_profile_item_simple_size else R.dimen.profilesui_profile_item_size
            ),
            textSize = resources.getDimension(R.dimen.profilesui_profile_item_text_size),
            listener = this
        )

        profilesViewModel.apply {
            // Runs in viewModelScope, so it is cancelled when the view model is cleared rather
            // than when the fragment stops.
            viewModelScope.launch { startAuthSDKAndProfilesFeature() }
            // Every event from the auth UI bus is routed to the view model's onUiEvent; the
            // subscription is kept on the view model.
            uiEventsDisposable = authUi.eventBus().observe().subscribe { onUiEvent(it) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.profilesui_fragment_profile_selection, container, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.profilesui_edit, menu)
        // The non-null assertion throws if the menu resource lacks the edit item.
        val editMenuItem = menu.findItem(R.id.menu_profilesui_edit)!!
        editMenuItem.isVisible = editMenuVisible
        this.editMenuItem = editMenuItem
    }

    /**
     * During onDestroyView the lifecycle is below STARTED, so if the helper's end callback runs
     * now it skips the view updates and does not clear actionModeHelper.
     */
    override fun onDestroyView() {
        actionModeHelper?.finishActionMode()
        super.onDestroyView()
    }

    /**
     * Leaves edit mode, but returns false in every case, so the back press is never reported as
     * consumed.
     */
    override fun onBackPressed(): Boolean {
        profilesViewModel.run {
            if (profileMode.value == ProfileMode.EDIT) {
                profileMode.value = ProfileMode.SELECT
            }
        }
        return false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_profilesui_edit -> {
                val mode = profilesViewModel.profileMode
                // A null mode becomes SELECT instead of being toggled.
                mode.value = mode.value?.toggle() ?: ProfileMode.SELECT
                true
            }
            else -> false
        }
    }

    override fun onStart() {
        super.onStart()
        activity?.let {
            // Runs on every start while attached to an activity, passing the picker screen and a
            // fixed tag to the tracker.
            profilesPicker?.showDialog(it, ProfilesScreen.PROFILES_PICKER, "ProfilesFragment")
        }
    }

    override fun onAddClicked() {
        profilesViewModel.run {
            // Analytics is optional, so the event is dropped when it is null.
            analytics?.trackEvent(ProfilesAnalyticsEvent.NEW_PROFILE_ADD)
            authUi.eventBus().post(UiEventProfileStartEdit(ProfileEditScreen.NewProfile))
        }
        actionModeHelper?.finishActionMode()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The top padding applies only outside the TV2 layout; the root view's other paddings are
        // copied onto the user layout.
        if (!layoutPreferences.layoutTV2) {
            binding.profilesuiLayoutUser.setPadding(
                view.paddingLeft,
                resources.getDimensionPixelSize(R.dimen.profilesui_content_padding_top),
                view.paddingRight,
                view.paddingBottom
            )
        }
        binding.profilesuiBtnLogin.setOnClickListener {
            onAddClicked()
        }
        binding.profilesuiSwitchRememberSelection.setOnCheckedChangeListener(ChangeProfilesToggleListener(this))
        profilesViewModel.run {
            // Observers are bound to viewLifecycleOwner, so they stop with the view and are
            // registered again on each new view.
            screens.observe(viewLifecycleOwner, ScreenObserver(this@ProfileSelectionFragment))
            seldenixComplete.observe(
                viewLifecycleOwner,
                SeldenixCompleteObserver(this@ProfileSelectionFragment)
            )
            events.observe(viewLifecycleOwner, DispatchingObserver(this@ProfileSelectionFragment))
            welcome.observe(viewLifecycleOwner, WelcomeStateObserver(this@ProfileSelectionFragment))
            selectedProfileState.observe(viewLifecycleOwner, FragmentObserver(this@ProfileSelectionFragment))
        }

        // Simple layout
        if (simpleLayout) { // hide title and logo
            binding.profilesuiLayoutUserTitle.visibility = View.GONE
            // The size is set even though the title is hidden, so it applies if the title is shown
            // again.
            binding.profilesuiLayoutUserTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.profilesui_simplelayout_title_text_size))
            binding.logo.visibility = View.GONE
            // Removes the top padding, overriding the value set for non-TV2 layouts above.
            binding.profilesuiLayoutUser.setPadding(binding.profilesuiLayoutUser.paddingLeft, 0, binding.profilesuiLayoutUser.paddingRight, binding.profilesuiLayoutUser.paddingBottom)
        }

        // single profile row
        if (singleRow) {
            val padding = resources.getDimensionPixelSize(R.dimen.auth_margin_large)
            binding.profilesuiLayoutRowContainer.setPadding(padding, 0, padding, 0)
        }

        if (enableToolbar) {
            // The title is cleared before the toolbar becomes the support action bar; the host
            // must be an AppCompatActivity or the cast throws.
            binding.profilesuiToolbar.title = ""
            (requireActivity() as AppCompatActivity).delegate.setSupportActionBar(binding.profilesuiToolbar)
        } else {
            binding.profilesuiToolbar.visibility = View.GONE
        }
    }

    override fun onProfileSelected(profile: ProfileSelection.Profile) {
        // The confirmation dialog appears only for profiles that require it, outside editing, and
        // when settings do not skip it; otherwise the click goes straight to the view model.
        if (profile.requiresConfirmation && !profilesAdapter.editing && !profilesViewModel.profileSettings.skipConfirmation()) {
            val fragment = KidsProfileConfirmationFragment().apply {
                // The confirmation fragment receives the profile as a Parcelable under
                // PARAM_CHOSEN_PROFILE.
                arguments = Bundle().apply { putParcelable(PARAM_CHOSEN_PROFILE, profile) }
            }
            fragment.show(requireActivity().supportFragmentManager, null)
        } else {
            profilesViewModel.onProfileClicked(profile)
        }
        // The action mode ends on both paths.
        actionModeHelper?.finishActionMode()
    }

    fun setEditMenuVisible(visible: Boolean) {
        editMenuItem?.isVisible = visible
        editMenuVisible = visible
    }

    /**
     * Row layout example: on a phone with 6 items, new rows start at i = 0 and i = 4, giving rows
     * of 4 and 2; a tablet uses 5 per row. In single-row mode, one row is inflated at i = 0 and
     * holds every item.
     */
    fun updateProfiles(profiles: List<ProfileSelection>, init: Boolean = false) = with(profilesAdapter) {
        items = profiles
        // Passing init clears the existing views, so they are rebuilt for the new list.
        if (init) with(binding) {
            profilesuiLayoutRowContainer.removeAllViews()
        }
        val itemCount = profiles.size
        val inflater = LayoutInflater.from(requireContext())
        // Views are built only while the container is empty; later calls without init just rebind
        // the views already there.
        if (binding.profilesuiLayoutRowContainer.childCount == 0 && itemCount > 0) {
            var rowLayout: LinearLayout? = null
            for (i in 0 until itemCount) {
                if (singleRow && i == 0) {
                    // Attached directly to the container because attachToParent is true; the
                    // selection layout inside it receives the items.
                    rowLayout = ProfilesuiRowSingleProfileBinding.inflate(
                        inflater,
                        binding.profilesuiLayoutRowContainer,
                        true
                    ).profilesuiSelection
                } else if (!singleRow && (i % (if (deviceInfo.isTablet) 5 else 4)) == 0) {
                    rowLayout = inflater.inflate(
                        R.layout.profilesui_row_profile,
                        binding.profilesuiLayoutRowContainer,
                        false
                    ).also {
                        binding.profilesuiLayoutRowContainer.addView(it)
                    } as LinearLayout
                }
                // rowLayout is non-null here because i = 0 satisfies whichever branch applies.
                inflater.inflate(R.layout.profilesui_item_profile, rowLayout!!, false).let {
                    val holder = ProfileListAdapter.ProfileViewHolder(it)
                    // The holder is stored as a tag so the rebind loop below can reach it without
                    // the adapter.
                    it.setTag(R.id.profilesui_profile_holder, holder)
                    // square avatar of the configured size
                    val layoutParams = holder.profileView.layoutParams
                    layoutParams.width = avatarSize
                    layoutParams.height = avatarSize
                    holder.profileView.setImageLoader(imageLoader)
                    holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                    rowLayout.addView(it)
                }
            }
        }
        val rows = binding.profilesuiLayoutRowContainer.childCount
        var profileIndex = 0
        // profileIndex walks the list in row order, one item per existing view, so the item views
        // must match the list size.
        for (row in 0 until rows) {
            val rowLayout = binding.profilesuiLayoutRowContainer.getChildAt(row).findViewById<View>(R.id.profilesui_selection) as ViewGroup
            for (col in 0 until rowLayout.childCount) {
                val holder = rowLayout.getChildAt(col)?.getTag(R.id.profilesui_profile_holder) as ProfileListAdapter.ProfileViewHolder
                // The scope gives access to the adapter's editing flag, icons, paddings and
                // listener.
                with(profilesAdapter) {
                    val profile = profiles[profileIndex]
                    if (profile is ProfileSelection.Profile) {
                        holder.nameText.text = profile.name
                        holder.itemView.setOnClickListener { listener.onProfileSelected(profile) }
                        // In editing, the edit icon is drawn on the profile colour instead of the
                        // avatar, and the tile is never enlarged.
                        if (editing) {
                            with(holder.profileView) {
                                val iconView = imageView
                                setPadding(iconPadding, iconPadding, iconPadding, iconPadding)
                                iconView.scaleType = ImageView.ScaleType.CENTER_INSIDE
                                iconView.setImageDrawable(editIcon)
                                setCircleBackground(profile.color)
                                toggleEnlarged(false)
                            }
                        } else {
                            with(holder.profileView) {
                                setCircleBackground(profile.color)
                                // Non-null initials go to loadAvatar; otherwise setInitials
                                // derives the text from the name.
                                if (profile.initials != null) loadAvatar(profile.initials!!) else setInitials(profile.name)
                                // Enlarged only when highlighting is enabled and this profile is
                                // the selected one.
                                toggleEnlarged(highlightSelected && profile.selected)
                            }
                        }
                    } else if (profile is ProfileSelection.AddProfile) {
                        holder.itemView.setOnClickListener { listener.onAddClicked() }
                        // transparent circle with a (dashed when configured) outline
                        val dashColor = ContextCompat.getColor(context, R.color.profile_dash_color)
                        val strokeBackground = GradientDrawable()
                        strokeBackground.setColor(Color.TRANSPARENT)
                        strokeBackground.shape = GradientDrawable.OVAL
                        // A dashed outline needs both values nonzero; they become the dash width
                        // and gap of GradientDrawable.setStroke, otherwise the stroke is solid.
                        if (paddingSmall != 0f && paddingMedium != 0f) {
                            strokeBackground.setStroke(borderWidth, dashColor, paddingSmall, paddingMedium)
                        } else {
                            strokeBackground.setStroke(borderWidth, dashColor)
                        }
                        holder.profileView.background = strokeBackground
                        holder.nameText.contentDescription = addProfileName
                        holder.nameText.text = context.getString(R.string.profile_create_new_title)
                        with(holder.profileView) {
                            val iconView = imageView
                            setPadding(iconPadding, iconPadding, iconPadding, iconPadding)
                            iconView.scaleType = ImageView.ScaleType.CENTER_INSIDE
                            iconView.setImageDrawable(addIcon)
                        }
                    }
                    // Advances for the add tile too, keeping the index aligned with the views.
                    profileIndex++
                }
            }
        }
    }

    /**
     * The action mode starts when the helper is constructed, so the context must be an
     * AppCompatActivity; actionMode is null if the delegate does not start one.
     */
    inner class ActionModeHelper(context: Context) : ActionMode.Callback {
        private val actionMode: ActionMode? = (context as AppCompatActivity).delegate.startSupportActionMode(this)
        /**
         * Cleared by finishActionMode, which separates a finish from code from a dismissal by the
         * user.
         */
        private var active: Boolean = true

        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            // isAtLeast(INITIALIZED) is false only once the fragment is DESTROYED, so the logo is
            // hidden whenever the toolbar is enabled and the fragment is still alive.
            if (enableToolbar && lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
                binding.logo.visibility = View.GONE
            }
            return true
        }

        /**
         * Returning false reports that the menu was not changed.
         */
        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean = false

        /**
         * Any action item ends the mode.
         */
        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            mode.finish()
            return true
        }

        override fun onDestroyActionMode(mode: ActionMode) {
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                if (!simpleLayout) {
                    binding.logo.visibility = View.VISIBLE
                }
                // Only a user dismissal shows the edit item again and leaves EDIT mode; finishes
                // from code skip this.
                if (active) {
                    this@ProfileSelectionFragment.setEditMenuVisible(true)
                    if (profilesViewModel.profileMode.value == ProfileMode.EDIT) {
                        profilesViewModel.profileMode.value = ProfileMode.SELECT
                    }
                }
                // Cleared only when started, so a helper finished during view teardown stays
                // referenced.
                actionModeHelper = null
            }
        }

        fun finishActionMode() {
            active = false
            actionMode?.finish()
        }
    }

    companion object {
        private const val ARG_ENABLE_TOOLBAR = "enable_toolbar"
        private const val ARG_SINGLE_ROW = "single_row"
        private const val ARG_SIMPLE_LAYOUT = "simple_layout"
        /**
         * Key under which onProfileSelected passes the chosen profile to the confirmation
         * fragment.
         */
        private const val PARAM_CHOSEN_PROFILE = "param"
    }
}
