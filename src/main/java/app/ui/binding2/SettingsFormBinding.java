/*
 * Gives typed access to the views of a settings form whose root is a FrameLayout. It covers three
 * buttons, five text input layouts, several edit fields, a radio group, a header frame and a
 * footer frame. The constructor receives all views positionally and copies the exposed ones into
 * public final fields. Callers then work with the fields directly, and getRoot supplies the root
 * for ViewBinding.
 */
package app.ui.binding2;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.core.widget.ContentLoadingProgressBar;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import no.tv2.android.lib.commonui.Tv2TextView;

public final class SettingsFormBinding implements androidx.viewbinding.ViewBinding {
    public final FrameLayout root;
    public final Button firstButton;
    public final Button secondButton;
    public final Button thirdButton;
    public final FrameLayout headerFrame;
    public final TextInputLayout nameLayout;
    public final TextInputLayout surnameLayout;
    public final TextInputLayout phoneLayout;
    public final TextInputLayout addressLayout;
    public final TextInputLayout cityLayout;
    public final RadioGroup optionGroup;
    public final TextInputEditText nameField;
    public final TextInputEditText surnameField;
    public final TextInputEditText phoneField;
    public final TextInputEditText addressField;
    public final FrameLayout footerFrame;
    public final TextInputEditText noteField;
    public final Tv2TextView helpText;

    /**
     * Position alone picks the field for each argument, because many arguments share a type: three
     * Buttons, five TextInputLayouts, five TextInputEditTexts and four Tv2TextViews. For example,
     * noteField is the fifth TextInputEditText argument, which sits after the ScrollView and
     * progress bar, not next to the other four edit texts.
     */
    public SettingsFormBinding(
            FrameLayout frameLayout,
            Tv2TextView tv2TextView,
            Tv2TextView tv2TextView2,
            Button button,
            Button button2,
            Button button3,
            LinearLayout linearLayout,
            FrameLayout frameLayout2,
            TextInputLayout textInputLayout,
            TextInputLayout textInputLayout2,
            TextInputLayout textInputLayout3,
            TextInputLayout textInputLayout4,
            TextInputLayout textInputLayout5,
            MaterialRadioButton materialRadioButton,
            MaterialRadioButton materialRadioButton2,
            MaterialRadioButton materialRadioButton3,
            RadioGroup radioGroup,
            Tv2TextView tv2TextView3,
            TextInputEditText textInputEditText,
            TextInputEditText textInputEditText2,
            TextInputEditText textInputEditText3,
            TextInputEditText textInputEditText4,
            LinearLayout linearLayout2,
            FrameLayout frameLayout3,
            ScrollView scrollView,
            ContentLoadingProgressBar contentLoadingProgressBar,
            TextInputEditText textInputEditText5,
            Tv2TextView tv2TextView4
    ) {
        this.root = frameLayout;
        this.firstButton = button;
        this.secondButton = button2;
        this.thirdButton = button3;
        // headerFrame takes the second FrameLayout argument, because the first one is the root.
        this.headerFrame = frameLayout2;
        this.nameLayout = textInputLayout;
        this.surnameLayout = textInputLayout2;
        this.phoneLayout = textInputLayout3;
        this.addressLayout = textInputLayout4;
        // Layouts are assigned in argument order, so the fifth TextInputLayout becomes cityLayout.
        this.cityLayout = textInputLayout5;
        this.optionGroup = radioGroup;
        this.nameField = textInputEditText;
        this.surnameField = textInputEditText2;
        this.phoneField = textInputEditText3;
        this.addressField = textInputEditText4;
        // footerFrame takes the third FrameLayout argument, the one that follows the second
        // LinearLayout.
        this.footerFrame = frameLayout3;
        this.noteField = textInputEditText5;
        // helpText takes the fourth and last Tv2TextView argument.
        this.helpText = tv2TextView4;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
