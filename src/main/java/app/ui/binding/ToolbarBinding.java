/*
 * Holds references to the views of a toolbar layout whose root is a FrameLayout. These are an
 * icon, a button, three linear containers, two text views, a switch and the Toolbar itself, all
 * assigned only in the constructor.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import no.tv2.android.lib.commonui.Tv2TextView;

public final class ToolbarBinding implements c5.a_2 {
    public final AppCompatImageView icon;
    public final LinearLayout leftContainer;
    public final LinearLayout rightContainer;
    public final Tv2TextView label;
    public final SwitchCompat switchView;
    public final LinearLayout container;
    public final Tv2TextView caption;
    public final Toolbar toolbar;
    public final AppCompatButton button;

    /**
     * Parameters are positional, and several share a type. container1, container2 and container3
     * map to leftContainer, rightContainer and container, and text1 and text2 map to label and
     * caption, so swapping any of them compiles but binds the wrong views.
     */
    public ToolbarBinding(final FrameLayout root, final AppCompatImageView img1,
                          final AppCompatButton btn, final AppCompatImageView img2,
                          final LinearLayout container1, final LinearLayout container2,
                          final Tv2TextView text1, final SwitchCompat switchCompatView,
                          final LinearLayout container3, final Tv2TextView text2,
                          final Toolbar toolbarView) {
        icon = img1;
        button = btn;
        leftContainer = container1;
        rightContainer = container2;
        label = text1;
        switchView = switchCompatView;
        container = container3;
        caption = text2;
        toolbar = toolbarView;
    }
}
