/*
 * Holds direct references to the views of a profile screen layout whose root is a FrameLayout.
 * Callers reach the buttons, text input, radio group, lists, profile card and text views without
 * lookups. The constructor only assigns what it is given, and getRoot returns the root FrameLayout
 * as the ViewBinding contract requires.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import no.tv2.android.lib.commonui.Tv2TextView;
import no.tv2.lib.auth.profiles.ui.layout.ProfileView;

public final class ProfileLayoutBinding implements androidx.viewbinding.ViewBinding {
    // The root view, which ViewBinding hands out.
    private final FrameLayout rootView;

    /**
     * This is separate from rootView even though both are FrameLayouts; it is the container passed
     * in as progressLayout.
     */
    public final FrameLayout progressContainer;
    public final RecyclerView list;
    public final RecyclerView secondList;
    public final TextInputEditText inputField;
    public final TextInputLayout inputLayout;
    public final RadioGroup radioGroup;
    public final ProfileView profileView;
    public final Tv2TextView titleView;
    public final Tv2TextView subtitleView;

    public final AppCompatButton primaryButton;
    public final AppCompatButton secondaryButton;
    public final AppCompatButton tertiaryButton;

    /**
     * Arguments are positional: three buttons first, then the input layout and its edit text,
     * radio group, progress container, the two lists, profile view, title and subtitle. Swapping
     * two of the same type, such as btn1 and btn2 or rv1 and rv2, still compiles but binds the
     * wrong view.
     */
    public ProfileLayoutBinding(final FrameLayout root, final AppCompatButton btn1,
                                final AppCompatButton btn2, final AppCompatButton btn3,
                                final TextInputLayout inputLayoutView, final TextInputEditText inputEditText,
                                final RadioGroup rbGroup, final FrameLayout progressLayout,
                                final RecyclerView rv1, final RecyclerView rv2,
                                final ProfileView profileCard, final Tv2TextView title,
                                final Tv2TextView subtitle, final ProgressBar progressBar,
                                final AppCompatRadioButton radio1, final AppCompatRadioButton radio2) {
        rootView = root;
        primaryButton = btn1;
        secondaryButton = btn2;
        tertiaryButton = btn3;
        inputLayout = inputLayoutView;
        inputField = inputEditText;
        radioGroup = rbGroup;
        progressContainer = progressLayout;
        list = rv1;
        secondList = rv2;
        profileView = profileCard;
        titleView = title;
        subtitleView = subtitle;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
