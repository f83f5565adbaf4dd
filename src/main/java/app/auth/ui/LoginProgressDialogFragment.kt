/*
 * Shows the login loading layout in a DialogFragment, with a transparent window background and no
 * cancelling. onCreateView checks that the layout contains the ContentLoadingProgressBar with id
 * loading and returns its FrameLayout root.
 */
package app.auth.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.DialogFragment
import dk.tallazo.android.stormgeo.R
import androidx.viewbinding.ViewBindings as ViewLookup

class LoginProgressDialogFragment : DialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, ahead of onCreateView.
        setStyle(1, R.style.TV2ComponentsProgressLoginDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View {
        with(dialog) {
            // If dialog or its window is null, the safe calls skip the background.
            this?.window.run { this?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) }
        }
        // showsDialog is switched off here, after the dialog calls above.
        showsDialog = false
        dialog?.setCancelable(false)
        inflater.inflate(R.layout.authui_fragment_login_progress, container, false).run {
            // The lookup only checks that the bar is there; the bar itself is not kept.
            if (ViewLookup.findChildViewById<ContentLoadingProgressBar>(this, R.id.loading) == null) {
                throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.loading))
            }
            // The root must be a FrameLayout or this cast throws.
            return this as FrameLayout
        }
    }
}
