/*
 * Holds direct references to the views of one form screen, so callers reach each view through a
 * named field instead of looking it up. The constructor receives the views in a fixed order and
 * stores them. getRoot hands back the RelativeLayout passed first, as ViewBinding requires.
 */
package app.ui.binding2;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ContentLoadingProgressBar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FormLayoutBinding implements androidx.viewbinding.ViewBinding {
    public final RelativeLayout root;
    public final AppCompatButton submitButton;
    public final AppCompatButton cancelButton;
    public final LinearLayout container;
    public final FrameLayout contentFrame;
    public final ProgressBar loadingSpinner;
    public final TextInputEditText emailField;
    public final TextInputLayout emailLayout;
    public final FrameLayout footerFrame;
    public final ContentLoadingProgressBar loadingBar;
    public final AppCompatTextView messageText;

    /**
     * Arguments are matched to fields purely by position. The two buttons share a type, and so do
     * the two frame layouts, so swapping them at the call site still compiles but binds
     * submitButton to the cancel view, or contentFrame to the footer.
     */
    public FormLayoutBinding(
            RelativeLayout relativeLayout,
            AppCompatButton appCompatButton,
            AppCompatButton appCompatButton2,
            LinearLayout linearLayout,
            FrameLayout frameLayout,
            ProgressBar progressBar,
            TextInputEditText textInputEditText,
            TextInputLayout textInputLayout,
            FrameLayout frameLayout2,
            ContentLoadingProgressBar contentLoadingProgressBar,
            AppCompatTextView appCompatTextView,
            AppCompatTextView appCompatTextView2
    ) {
        this.root = relativeLayout;
        this.submitButton = appCompatButton;
        this.cancelButton = appCompatButton2;
        this.container = linearLayout;
        this.contentFrame = frameLayout;
        this.loadingSpinner = progressBar;
        this.emailField = textInputEditText;
        this.emailLayout = textInputLayout;
        this.footerFrame = frameLayout2;
        // The form has two progress views: loadingSpinner takes the plain ProgressBar argument,
        // and loadingBar takes the ContentLoadingProgressBar.
        this.loadingBar = contentLoadingProgressBar;
        this.messageText = appCompatTextView;
    }

    /**
     * Returns exactly the RelativeLayout given to the constructor, with no lookup or copy.
     */
    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
