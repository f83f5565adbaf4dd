/*
 * A dialog that gets the auth UI event API from ComponentRegistry in onCreate and checks that five
 * child views are present. It wraps them in a ScrollButtonsBinding. The primary button stores the
 * "param" argument as confirmedProfile, the secondary clears it, and both close the dialog.
 * onDismiss then sends one UIEventKidsProfileConfirmation. It carries AuthEmailAction and the
 * profile when confirmedProfile is non-null, or AuthCloseAction and null otherwise.
 */
package app.ui.kidsprofile

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import app.authui.events.AuthActions
import app.authui.events.AuthUiEventsApi
import app.ui.binding.ScrollButtonsBinding
import app.profiles.di.ProfilesUiComponentImpl as AppComponentImpl
import dk.tallazo.android.stormgeo.R
import registry.ComponentRegistry
import app.profiles.model.ProfileSelection

/**
 * Dialog asking to confirm a kids profile; the outcome is sent as an event when the dialog is dismissed.
 */
class KidsProfileConfirmationFragment : DialogFragment() {
    /**
     * The button listeners write this field and onDismiss reads it. It starts as null, so a back
     * press or outside tap reports AuthCloseAction.
     */
    var confirmedProfile: ProfileSelection.Profile? = null
    var binding: ScrollButtonsBinding? = null
    /**
     * Set in onCreate; any read before then throws UninitializedPropertyAccessException.
     */
    lateinit var eventApi: AuthUiEventsApi

    override fun onCreate(savedInstanceState: Bundle?) {
        // The cast throws ClassCastException if the registry holds another component type.
        eventApi = (ComponentRegistry.component as AppComponentImpl).repository
        super.onCreate(savedInstanceState)
        // Drops the dialog title and applies the branded dialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TV2BrandingComponents_DialogFragment)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.profilesui_fragment_kids_profile_confirmation, container, false)
        // Id of the view looked up last, reported when it is missing
        var id = R.id.profilesui_kids_profile_confirmation_button_primary
        // The lookups are nested, so the first missing view skips to the throw at the end, with id
        // still holding that view's id.
        val primary = androidx.viewbinding.ViewBindings.findChildViewById<AppCompatButton>(view, id)
        if (primary != null) {
            id = R.id.profilesui_kids_profile_confirmation_button_primary_container_buttons
            val buttons = androidx.viewbinding.ViewBindings.findChildViewById<LinearLayout>(view, id)
            if (buttons != null) {
                id = R.id.profilesui_kids_profile_confirmation_button_secondary
                val secondary = androidx.viewbinding.ViewBindings.findChildViewById<AppCompatButton>(view, id)
                if (secondary != null) {
                    id = R.id.profilesui_kids_profile_confirmation_text
                    val text = androidx.viewbinding.ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                    if (text != null) {
                        id = R.id.profilesui_kids_profile_confirmation_title
                        val title = androidx.viewbinding.ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                        if (title != null) {
                            // The layout root must be a ScrollView, or this cast throws
                            // ClassCastException.
                            binding = ScrollButtonsBinding(view as ScrollView, primary, buttons, secondary, text, title)

                            // The primary button takes the chosen profile (the argument "param")
                            // as confirmedProfile, so onDismiss reports it as confirmed.
                            primary.setOnClickListener {
                                // requireArguments throws IllegalStateException without arguments.
                                // A missing "param" leaves null, and the dismissal then reports
                                // AuthCloseAction.
                                confirmedProfile = requireArguments().getParcelable("param")
                                dismiss()
                            }

                            binding!!.secondary.setOnClickListener {
                                // Clearing the profile makes onDismiss report AuthCloseAction.
                                confirmedProfile = null
                                dismiss()
                            }
                            return binding!!.root
                        }
                    }
                }
            }
        }
        // If, say, the secondary button is missing, id holds its id, so the message names that
        // view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        eventApi.uiEvents().send(
            UIEventKidsProfileConfirmation(
                confirmedProfile?.let {
                    AuthActions.AuthEmailAction
                } ?: AuthActions.AuthCloseAction,
                confirmedProfile
            )
        )
    }

    companion object {
        const val STYLE_NORMAL = 0
    }
}
