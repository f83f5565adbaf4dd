/*
 * Keeps typed references to the views of a progress panel whose root is a FrameLayout. The
 * constructor takes views in a fixed positional order and stores the ones the panel exposes.
 * getRoot returns that FrameLayout for ViewBinding callers.
 */
package app.ui.binding2;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ContentLoadingProgressBar;

public final class ProgressPanelBinding implements androidx.viewbinding.ViewBinding {
    public final FrameLayout root;
    public final Button button;
    public final TextView title;
    public final ContentLoadingProgressBar progressBar;

    /**
     * Several parameters share a type. title is bound to the first TextView argument, so the call
     * site's argument order alone decides which text view becomes the title.
     */
    public ProgressPanelBinding(
            FrameLayout frameLayout,
            AppCompatImageView appCompatImageView,
            Button button,
            TextView textView,
            TextView textView2,
            ScrollView scrollView,
            TextView textView3,
            ContentLoadingProgressBar contentLoadingProgressBar,
            LinearLayout linearLayout
    ) {
        this.root = frameLayout;
        this.button = button;
        this.title = textView;
        this.progressBar = contentLoadingProgressBar;
    }

    /**
     * Returns the FrameLayout received as the first constructor argument.
     */
    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
