/*
 * Keeps the FrameLayout root, three rows and two switches out of eighteen constructor arguments.
 * The image, scroll view, text views, progress bar and linear layout are accepted but not stored.
 */
package app.ui.binding2;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.ContentLoadingProgressBar;

public final class ToggleListBinding implements androidx.viewbinding.ViewBinding {
    public final FrameLayout root;
    public final RelativeLayout firstRow;
    public final RelativeLayout secondRow;
    public final RelativeLayout thirdRow;
    public final SwitchCompat firstSwitch;
    public final SwitchCompat secondSwitch;

    /**
     * Rows and switches are taken in argument order, so firstSwitch is the first SwitchCompat
     * parameter. No field records which row a switch belongs to.
     */
    public ToggleListBinding(FrameLayout frameLayout, AppCompatImageView appCompatImageView, ScrollView scrollView, RelativeLayout relativeLayout, RelativeLayout relativeLayout2, RelativeLayout relativeLayout3, TextView textView, ContentLoadingProgressBar contentLoadingProgressBar, LinearLayout linearLayout, TextView textView2, SwitchCompat switchCompat, SwitchCompat switchCompat2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8) {
        this.root = frameLayout;
        this.firstRow = relativeLayout;
        this.secondRow = relativeLayout2;
        this.thirdRow = relativeLayout3;
        this.firstSwitch = switchCompat;
        this.secondSwitch = switchCompat2;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
