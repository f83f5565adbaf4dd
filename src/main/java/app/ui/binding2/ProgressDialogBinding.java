/*
 * Holds typed references to a layout with two buttons, three text views, a content container and a
 * progress bar under a FrameLayout root. Each constructor argument is stored, in order, in the
 * field at the same position.
 */
package app.ui.binding2;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

public final class ProgressDialogBinding implements androidx.viewbinding.ViewBinding {
    public final FrameLayout root;
    public final Button primaryButton;
    public final Button secondaryButton;
    public final TextView firstTextView;
    public final TextView secondTextView;
    public final LinearLayout contentLayout;
    public final ContentLoadingProgressBar progressBar;
    public final TextView thirdTextView;

    /**
     * No lookup happens here. The caller must pass views taken from one inflated layout, because
     * nothing checks that they belong together.
     */
    public ProgressDialogBinding(FrameLayout frameLayout, Button button, Button button2, TextView textView, TextView textView2, LinearLayout linearLayout, ContentLoadingProgressBar contentLoadingProgressBar, TextView textView3) {
        this.root = frameLayout;
        this.primaryButton = button;
        this.secondaryButton = button2;
        this.firstTextView = textView;
        this.secondTextView = textView2;
        this.contentLayout = linearLayout;
        this.progressBar = contentLoadingProgressBar;
        this.thirdTextView = textView3;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
