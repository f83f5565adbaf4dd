/*
 * Edits one profile. onAttach pulls dependencies from the registry component, creates the
 * StateViewModel and the color and avatar adapters, and loads the profile named by the PROFILE_ID
 * argument. After the view exists, button clicks, the kids radio choice, color and avatar picks
 * and name edits reach the view model as actions or validation calls. Five view-model fields are
 * observed against the view lifecycle. Back presses and focus changes are sent as events on the
 * auth UI event bus.
 */
package profile.edit

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import dk.tallazo.android.stormgeo.R
import app.analytics.AnalyticsTracker
import app.profiles.di.ProfilesUiComponentImpl as AppComponentImpl
import app.image2.ImageLoaderApi
import app.player.profile.UiEventProfileEditor
import app.player.controls.ActionClickListener
import app.profiles.StateViewModel
import app.profiles2.ProfilesScreen
import app.authui.events.AuthActions
import auth.ui.events.AuthKeyboardEvent
import auth.ui.events.AuthNameFocusEvent
import app.authui.events.AuthUiEventsApi
import no.tv2.lib.auth.profiles.ui.databinding.ProfilesuiFragmentProfileEditBinding
import profile.model.ProfileAction as ProfileEditAction
import profile.edit2.NoOpSuccessAction as DefaultLoadCallback
import app.profiles.navigation.ProfileSelectionListener
import profiles.ui.adapter.AvatarsAdapter
import profiles.ui.adapter.ColorsAdapter
import registry.ComponentRegistry
import textfield.TextFieldWatcher
import app.ui.binding.FragmentViewBindingDelegate
import viewmodel.factory.ViewModelFactory

class ProfileEditFragment : Fragment(), ProfileSelectionListener {

    /**
     * These are set in onAttach before anything else uses them; reading a lateinit one earlier
     * throws.
     */
    private lateinit var viewModelFactory: ViewModelFactory
    private lateinit var imageLoaderApi: ImageLoaderApi
    lateinit var authUIEventsApi: AuthUiEventsApi
    /**
     * Nullable, so onStart skips the showDialog call when it is absent.
     */
    private var navigator: AnalyticsTracker? = null

    internal val binding by FragmentViewBindingDelegate(this, ProfilesuiFragmentProfileEditBinding::bind, null)
    internal lateinit var viewModel: StateViewModel
    internal lateinit var colorsAdapter: ColorsAdapter
    internal lateinit var avatarsAdapter: AvatarsAdapter
    /**
     * Lazy, so loaderFor first runs when ColorsAdapter is built in onAttach, after imageLoaderApi
     * has been set.
     */
    private val imageLoader by lazy { imageLoaderApi.loaderFor(this) }

    companion object

    /** The editor's image loader, for its observers. */
    internal fun avatarsAdapterImageLoader() = imageLoader

    override fun onAttach(context: Context) {
        // The cast throws if the registry holds any other component type.
        val app = ComponentRegistry.component as AppComponentImpl

        this.viewModelFactory = app.viewModelFactory()
        this.imageLoaderApi = app.storageModule
        this.authUIEventsApi = app.repository
        this.navigator = app.sessionStore


        super.onAttach(context)
        // The factory must be assigned before this line, because the provider uses it when it
        // creates the view model on first request.
        viewModel = ViewModelProvider(this, viewModelFactory).get(StateViewModel::class.java)

        // A color pick sends the action and tints the profile view at once with colorFor's result,
        // without waiting for new state. Because the lambda reads binding, it must only run while
        // the view exists.
        colorsAdapter = ColorsAdapter(context, imageLoader) {
            viewModel.sendAction(ProfileEditAction.ColorSelected(it))
            binding.profilesuiProfileView.setCircleBackground(viewModel.stateManager.colorFor(it))
        }

        avatarsAdapter = AvatarsAdapter(context, imageLoader) {
            viewModel.sendAction(ProfileEditAction.AvatarSelected(it))
        }

        // requireArguments throws when there is no arguments Bundle; a missing key yields null,
        // which goes straight to loadProfile.
        val profileId = requireArguments().getString("PROFILE_ID")
        viewModel.stateManager.loadProfile(profileId, DefaultLoadCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.profilesui_fragment_profile_edit, container, false)
    }

    /**
     * Reports a close action on the event bus and always returns true.
     */
    override fun onBackPressed(): Boolean {
        authUIEventsApi.events.send(UiEventProfileEditor(AuthActions.AuthCloseAction))
        return true
    }

    override fun onStart() {
        super.onStart()
        // Runs only while attached to an activity.
        activity?.also {
            navigator?.showDialog(
                it,
                ProfilesScreen.PROFILES_EDITOR,
                "ProfilesEditFragment"
            )
        }
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Each button gets its own click listener bound to the matching save, cancel or delete
        // action.
        listOf(
            binding.profilesuiBtnAccept to ProfileEditAction.Save,
            binding.profilesuiBtnCancel to ProfileEditAction.Cancel,
            binding.profilesuiBtnDelete to ProfileEditAction.Delete
        ).forEach { (widget, action) ->
            widget.setOnClickListener(ActionClickListener(this, action, 1))
        }
        binding.profilesuiGroupKids.setOnCheckedChangeListener(RadioGroupListener(this))
        // The !! throws if the input layout has no EditText.
        val editText = binding.profilesuiEditName.editText!!
        // One watcher serves as text, editor-action and focus listener, and each route ends in
        // validateName with the text and two focus flags.
        val watcher = TextFieldWatcher(editText, { text: String, isGainFocus: Boolean, isRelatedFocus: Boolean ->
            viewModel.stateManager.validateName(text, isGainFocus, isRelatedFocus)
        }, null, null, null)
        editText.addTextChangedListener(watcher)
        editText.setOnEditorActionListener(watcher)
        editText.onFocusChangeListener = watcher
        // Focus on the name text view is reported through InputFocusListener.
        binding.profilesuiEditNameText.setOnFocusChangeListener(InputFocusListener(this))

        (binding.profilesuiListColors.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        binding.profilesuiListColors.layoutManager =
            LinearLayoutManager(binding.profilesuiListColors.context, LinearLayoutManager.HORIZONTAL, false)
        binding.profilesuiListColors.adapter = colorsAdapter

        (binding.profilesuiListAvatars.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        // Avatars show in a five-column grid, while colors show in a single horizontal row.
        binding.profilesuiListAvatars.layoutManager = GridLayoutManager(binding.profilesuiListAvatars.context, 5)
        binding.profilesuiListAvatars.adapter = avatarsAdapter

        // Observers are tied to viewLifecycleOwner, so they detach when the view is destroyed and
        // a recreated view registers fresh ones.
        with(viewModel) {
            loading.observe(this@ProfileEditFragment.viewLifecycleOwner, WelcomeStateObserver(this@ProfileEditFragment, 6))
            profileList.observe(this@ProfileEditFragment.viewLifecycleOwner, FragmentObserver(this@ProfileEditFragment, 6))
            dialogState.observe(this@ProfileEditFragment.viewLifecycleOwner, ScreenObserver(this@ProfileEditFragment, 5))
            title.observe(this@ProfileEditFragment.viewLifecycleOwner, SeldenixCompleteObserver(this@ProfileEditFragment, 5))
            subtitle.observe(this@ProfileEditFragment.viewLifecycleOwner, DispatchingObserver(this@ProfileEditFragment, 8))
        }

    }

    inner class InputFocusListener(private val view: ProfileEditFragment): View.OnFocusChangeListener {
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            // Sends the name-focus event and then the keyboard event, both carrying the same
            // hasFocus value.
            view.authUIEventsApi.events.send(AuthNameFocusEvent(hasFocus))
            view.authUIEventsApi.events.send(AuthKeyboardEvent(hasFocus))
        }
    }

    inner class RadioGroupListener(private val view: ProfileEditFragment): RadioGroup.OnCheckedChangeListener {
        override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
            // Each radio button's tag must be a String. toBoolean gives true only for "true" (any
            // case), so any other tag means false. A cleared group reports -1, which finds no view
            // and makes the !! throw.
            val tag: String = view.binding.profilesuiGroupKids.findViewById<RadioButton>(checkedId)!!.tag as String
            viewModel.sendAction(ProfileEditAction.AccessSelected(tag.toBoolean()))
        }
    }


}
