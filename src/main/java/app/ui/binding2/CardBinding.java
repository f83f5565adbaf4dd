/*
 * Holds references to a card layout's image, three text views and two buttons under a FrameLayout
 * root.
 */
package app.ui.binding2;

import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;

import no.tv2.android.lib.commonui.Tv2TextView;

public final class CardBinding implements ViewBinding {
    public final FrameLayout root;
    public final AppCompatImageView imageView;
    public final Tv2TextView firstTextView;
    public final Button primaryButton;
    public final Button secondaryButton;
    public final Tv2TextView secondTextView;
    public final Tv2TextView thirdTextView;

    /**
     * The second FrameLayout argument is accepted but not stored, so the binding gives no access
     * to it. The other arguments map onto the fields in order.
     */
    public CardBinding(FrameLayout frameLayout, AppCompatImageView appCompatImageView, FrameLayout frameLayout2, Tv2TextView tv2TextView, Button button, Button button2, Tv2TextView tv2TextView2, Tv2TextView tv2TextView3) {
        this.root = frameLayout;
        this.imageView = appCompatImageView;
        this.firstTextView = tv2TextView;
        this.primaryButton = button;
        this.secondaryButton = button2;
        this.secondTextView = tv2TextView2;
        this.thirdTextView = tv2TextView3;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
