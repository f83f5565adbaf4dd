/*
 * Holds typed references to the views of the password-edit layout, so callers can reach them
 * without repeated lookups. bind() finds every child by id in a fixed order and hands the views to
 * the constructor. Seven views are kept, each under two field names that point at the same object.
 * The header, the edit texts, the containers and the message are required to exist but are not
 * stored.
 */
package app.ui.binding2;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import no.tv2.android.lib.commonui.Tv2TextView;

public final class ButtonFormBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The view passed to bind(). It must itself be a FrameLayout, or the cast in bind() fails.
     */
    public final FrameLayout root;
    /**
     * Generic names for the same views as the id-named fields below. firstButton is the cancel
     * button, secondButton the save button and thirdButton the forgot-password button.
     * firstInputLayout is the new-password layout and secondInputLayout the old-password layout.
     */
    public final Button firstButton;
    public final Button secondButton;
    public final Button thirdButton;
    public final TextInputLayout firstInputLayout;
    public final TextInputLayout secondInputLayout;
    public final ContentLoadingProgressBar progressBar;
    // The names PasswordEditFragment and ScreenObserver read (the layout's ids).
    public final Button authuiPasswordEditButtonCancel;
    public final Button authuiPasswordEditButtonSave;
    public final Button authuiPasswordEditForgotPasswordButton;
    public final TextInputLayout authuiPasswordEditLayoutPasswordNew;
    public final TextInputLayout authuiPasswordEditLayoutPasswordOld;
    public final ContentLoadingProgressBar authuiPasswordEditProgress;

    /**
     * Arguments not stored in any field are unreachable after construction. They are accepted so
     * that bind() can pass every view it checked.
     */
    public ButtonFormBinding(FrameLayout frameLayout, Tv2TextView tv2TextView, Button button, Button button2, LinearLayout linearLayout, TextInputEditText textInputEditText, TextInputEditText textInputEditText2, Button button3, ScrollView scrollView, TextInputLayout textInputLayout, TextInputLayout textInputLayout2, TextView textView, ContentLoadingProgressBar contentLoadingProgressBar, LinearLayout linearLayout2) {
        this.root = frameLayout;
        this.firstButton = button;
        this.secondButton = button2;
        this.thirdButton = button3;
        this.firstInputLayout = textInputLayout;
        this.secondInputLayout = textInputLayout2;
        this.progressBar = contentLoadingProgressBar;
        this.authuiPasswordEditButtonCancel = button;
        this.authuiPasswordEditButtonSave = button2;
        this.authuiPasswordEditForgotPasswordButton = button3;
        this.authuiPasswordEditLayoutPasswordNew = textInputLayout;
        this.authuiPasswordEditLayoutPasswordOld = textInputLayout2;
        this.authuiPasswordEditProgress = contentLoadingProgressBar;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    /** Binds authui_fragment_password_edit; a missing view fails with its resource name. */
    public static ButtonFormBinding bind(android.view.View view) {
        // Java evaluates arguments from left to right, so the header is checked first. When
        // several views are missing, the error names the first missing one in this list.
        return new ButtonFormBinding((FrameLayout) view,
                find(view, dk.tallazo.android.stormgeo.R.id.authui_password_edit_account_header),
                find(view, dk.tallazo.android.stormgeo.R.id.authui_password_edit_button_cancel),
                find(view, dk.tallazo.android.stormgeo.R.id.authui_password_edit_button_save),
                find(view, dk.tallazo.android.stormgeo.R.id.authui_password_edit_container_buttons),
                find(view, dk.tallazo.android.stormgeo.R.id.authui_password_edit_edit_password_new),
                find(view, dk.tallazo.android.stormgeo.R.id.authui_password_edit_edit_password_old),
                find(view, dk.tallazo.android.stormgeo.R.id.authui_password_edit_forgot_password_button),
                find(view, dk.tallazo.android.stormgeo.R.id.authui_password_edit_layout_container),
                find(view, dk.tallazo.android.stormgeo.R.id.authui_password_edit_layout_password_new),
                find(view, dk.tallazo.android.stormgeo.R.id.authui_password_edit_layout_password_old),
                find(view, dk.tallazo.android.stormgeo.R.id.authui_password_edit_message),
                find(view, dk.tallazo.android.stormgeo.R.id.authui_password_edit_progress),
                find(view, dk.tallazo.android.stormgeo.R.id.authui_password_edit_progress_container));
    }

    /**
     * T is inferred from the constructor parameter that each call fills. Because of erasure, a
     * view of the wrong class is not caught here; it fails with ClassCastException when it is
     * passed on.
     */
    private static <T extends android.view.View> T find(android.view.View root, int id) {
        T child = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
        if (child == null) {
            // getResourceName turns the numeric id back into its resource name, so the message
            // identifies the view by name.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return child;
    }
}
