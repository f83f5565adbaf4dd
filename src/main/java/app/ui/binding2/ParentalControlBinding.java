/*
 * Inflates the parental-control layout and wraps its views in a binding. inflate() looks up each
 * child in a fixed order and stops at the first required one that is missing, throwing with that
 * view's resource name. The root and eight children are kept in fields. The button container, lock
 * image, scroll view and progress bar are looked up and passed in, but not stored.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ContentLoadingProgressBar;

import dk.tallazo.android.stormgeo.R;

import no.tv2.android.lib.authui.util.PhonePinPicker;

public final class ParentalControlBinding implements androidx.viewbinding.ViewBinding {
    public final FrameLayout root;
    public final Button primaryButton;
    public final Button secondaryButton;
    public final TextView customDescription;
    public final TextView description;
    public final TextView headerTitle;
    /**
     * The loading overlay's FrameLayout, which is a separate view from the root.
     */
    public final FrameLayout loadingLayout;
    public final PhonePinPicker pinPicker;
    /**
     * The phone picker container. The button container is a different LinearLayout, which the
     * constructor receives but does not keep.
     */
    public final LinearLayout phonePickerContainer;

    public ParentalControlBinding(FrameLayout frameLayout, Button button, Button button2, LinearLayout linearLayout, TextView textView, TextView textView2, TextView textView3, FrameLayout frameLayout2, AppCompatImageView appCompatImageView, PhonePinPicker phonePinPicker, ScrollView scrollView, ContentLoadingProgressBar contentLoadingProgressBar, LinearLayout linearLayout2) {
        this.root = frameLayout;
        this.primaryButton = button;
        this.secondaryButton = button2;
        this.customDescription = textView;
        this.description = textView2;
        this.headerTitle = textView3;
        this.loadingLayout = frameLayout2;
        this.pinPicker = phonePinPicker;
        this.phonePickerContainer = linearLayout2;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * z decides whether the new view is attached to viewGroup. Inflation always passes false and
     * adds the view afterwards, so the binding's root is the inflated layout whether or not it is
     * attached.
     */
    public static ParentalControlBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Holds the id currently being looked up, so the final throw can name the view that was
        // missing.
        int i;
        View inflate = layoutInflater.inflate(R.layout.authui_fragment_parental_control, viewGroup, false);
        // Attaching requires a non-null viewGroup. With z false, the inflater uses the group, if
        // given, only for layout parameters.
        if (z) {
            viewGroup.addView(inflate);
        }
        // Each step records its id in i before the lookup. A null result skips every nested block
        // and drops to the throw. For example, if the description is missing, i still holds
        // authui_parental_control_description when the throw is reached.
        i = R.id.authui_parental_control_button_primary;
        Button button = (Button) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.authui_parental_control_button_primary);
        if (button != null) {
            i = R.id.authui_parental_control_button_secondary;
            Button button2 = (Button) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.authui_parental_control_button_secondary);
            if (button2 != null) {
                i = R.id.authui_parental_control_container_buttons;
                LinearLayout linearLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.authui_parental_control_container_buttons);
                if (linearLayout != null) {
                    i = R.id.authui_parental_control_custom_description;
                    TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.authui_parental_control_custom_description);
                    if (textView != null) {
                        i = R.id.authui_parental_control_description;
                        TextView textView2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.authui_parental_control_description);
                        if (textView2 != null) {
                            i = R.id.authui_parental_control_header_title;
                            TextView textView3 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.authui_parental_control_header_title);
                            if (textView3 != null) {
                                i = R.id.authui_parental_control_layout_loading;
                                FrameLayout frameLayout = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.authui_parental_control_layout_loading);
                                if (frameLayout != null) {
                                    i = R.id.authui_parental_control_lock;
                                    AppCompatImageView appCompatImageView = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.authui_parental_control_lock);
                                    if (appCompatImageView != null) {
                                        i = R.id.authui_parental_control_pin_picker;
                                        PhonePinPicker phonePinPicker = (PhonePinPicker) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.authui_parental_control_pin_picker);
                                        if (phonePinPicker != null) {
                                            // The pin scroll view is looked up without updating i
                                            // or checking for null. Its absence therefore neither
                                            // stops the binding nor changes the error message.
                                            ScrollView scrollView = (ScrollView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.authui_parental_control_pin_scrollview);
                                            i = R.id.authui_user_edit_progressbar;
                                            // This id has a different prefix from the rest, but
                                            // the view is required like the others.
                                            ContentLoadingProgressBar contentLoadingProgressBar = (ContentLoadingProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.authui_user_edit_progressbar);
                                            if (contentLoadingProgressBar != null) {
                                                i = R.id.phone_picker_container;
                                                LinearLayout linearLayout2 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.phone_picker_container);
                                                if (linearLayout2 != null) {
                                                    return new ParentalControlBinding((FrameLayout) inflate, button, button2, linearLayout, textView, textView2, textView3, frameLayout, appCompatImageView, phonePinPicker, scrollView, contentLoadingProgressBar, linearLayout2);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required lookup returned null. i is the id of the first missing
        // view, and getResourceName turns it into that view's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
