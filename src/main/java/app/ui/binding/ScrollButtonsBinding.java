/*
 * Binds a layout rooted at a ScrollView and exposes that root plus one of its buttons.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

public final class ScrollButtonsBinding implements androidx.viewbinding.ViewBinding {
    public final ScrollView scrollView;
    public final AppCompatButton button;

    public ScrollButtonsBinding(final ScrollView scrollViewRoot, final AppCompatButton buttonX,
                                final LinearLayout buttonsContainer, final AppCompatButton buttonY,
                                final AppCompatTextView textX, final AppCompatTextView textY) {
        scrollView = scrollViewRoot;
        // The fourth argument, buttonY, is the one kept, so getSecondary returns it rather than
        // buttonX.
        button = buttonY;
    }


    // The kids-profile question reads its root and its secondary button under these names.
    @Override
    public ScrollView getRoot() {
        return scrollView;
    }

    /**
     * Returns the same button as the public button field.
     */
    public AppCompatButton getSecondary() {
        return button;
    }
}
