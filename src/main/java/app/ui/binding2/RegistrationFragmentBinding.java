/*
 * A holder for the registration layout's views. The constructor receives each view already found
 * and stores it in a public final field, and getRoot returns the FrameLayout it was given. It
 * inflates nothing and checks nothing, so a null argument stays null in its field. The parameters
 * come in the same order as the fields and mostly drop the authuiRegistration prefix.
 */
package app.ui.binding2;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import no.tv2.android.lib.commonui.Tv2TextView;

/**
 * Holds the views of layout authui_fragment_registration. RegistrationFragment looks them up and
 * builds it.
 */
public final class RegistrationFragmentBinding implements ViewBinding {
    /**
     * The root is typed as a FrameLayout, so getRoot can narrow ViewBinding's View return type.
     */
    public final FrameLayout root;
    public final Button authuiRegistrationBtnContinue;
    public final MaterialCheckBox authuiRegistrationCheckAgreement;
    public final MaterialCheckBox authuiRegistrationCheckConsent;
    /**
     * The consent checkbox's surrounding RelativeLayout is held apart from the checkbox itself.
     */
    public final RelativeLayout authuiRegistrationCheckConsentBackground;
    public final ImageView authuiRegistrationCheckConsentInfoClickArea;
    /**
     * The date of birth has three views: this FrameLayout, the birthday TextInputLayout and the
     * TextInputEditText stored as TextDateOfBirth.
     */
    public final FrameLayout authuiRegistrationContainerDateOfBirth;
    /**
     * Each TextInputLayout here pairs with a TextInputEditText stored further down. The layout is
     * the box around the field, and the edit text holds what is typed.
     */
    public final TextInputLayout authuiRegistrationEditBirthday;
    public final TextInputLayout authuiRegistrationEditFirstName;
    public final TextInputLayout authuiRegistrationEditLastName;
    public final TextInputLayout authuiRegistrationEditMobileNumber;
    public final TextInputLayout authuiRegistrationEditPassword;
    /**
     * The mobile number's edit text is named EditText; the first name, last name and password edit
     * texts below are named Input.
     */
    public final TextInputEditText authuiRegistrationEditTextMobileNumber;
    public final Tv2TextView authuiRegistrationEmailInfo;
    /**
     * Three radio buttons and the RadioGroup that holds them.
     */
    public final MaterialRadioButton authuiRegistrationGenderFemale;
    public final MaterialRadioButton authuiRegistrationGenderMale;
    public final MaterialRadioButton authuiRegistrationGenderOther;
    public final RadioGroup authuiRegistrationGroupGender;
    public final Tv2TextView authuiRegistrationHeaderGender;
    public final TextInputEditText authuiRegistrationInputFirstName;
    public final TextInputEditText authuiRegistrationInputLastName;
    public final TextInputEditText authuiRegistrationInputPassword;
    public final LinearLayout authuiRegistrationLayoutContainer;
    public final FrameLayout authuiRegistrationLayoutLoading;
    public final ScrollView authuiRegistrationLayoutScroll;
    public final ContentLoadingProgressBar authuiRegistrationProgressbar;
    /**
     * The two step layouts are held side by side; this class does not switch between them.
     */
    public final LinearLayout authuiRegistrationRegistrationStep1;
    public final LinearLayout authuiRegistrationRegistrationStep2;
    public final Tv2TextView authuiRegistrationTextConsent;
    public final TextInputEditText authuiRegistrationTextDateOfBirth;
    /**
     * The agreement and gender error texts are separate views from the fields' own
     * TextInputLayouts.
     */
    public final Tv2TextView authuiRegistrationTextErrorAgreement;
    public final Tv2TextView authuiRegistrationTextErrorGender;
    public final Tv2TextView authuiRegistrationWelcomeText;

    /**
     * Each argument goes straight into its field. Nothing checks that the views are non-null or
     * that they come from the same inflated layout.
     */
    public RegistrationFragmentBinding(FrameLayout root,
            Button btnContinue,
            MaterialCheckBox checkAgreement,
            MaterialCheckBox checkConsent,
            RelativeLayout checkConsentBackground,
            ImageView consentInfoClickArea,
            FrameLayout containerDateOfBirth,
            TextInputLayout editBirthday,
            TextInputLayout editFirstName,
            TextInputLayout editLastName,
            TextInputLayout editMobileNumber,
            TextInputLayout editPassword,
            TextInputEditText editTextMobileNumber,
            Tv2TextView emailInfo,
            MaterialRadioButton genderFemale,
            MaterialRadioButton genderMale,
            MaterialRadioButton genderOther,
            RadioGroup groupGender,
            Tv2TextView headerGender,
            TextInputEditText inputFirstName,
            TextInputEditText inputLastName,
            TextInputEditText inputPassword,
            LinearLayout layoutContainer,
            FrameLayout layoutLoading,
            ScrollView layoutScroll,
            ContentLoadingProgressBar progressBar,
            LinearLayout registrationStep1,
            LinearLayout registrationStep2,
            Tv2TextView textConsent,
            TextInputEditText textDateOfBirth,
            Tv2TextView textErrorAgreement,
            Tv2TextView textErrorGender,
            Tv2TextView welcomeText) {
        this.root = root;
        // Most parameters are the field name without the prefix; for example, btnContinue goes to
        // authuiRegistrationBtnContinue.
        this.authuiRegistrationBtnContinue = btnContinue;
        this.authuiRegistrationCheckAgreement = checkAgreement;
        this.authuiRegistrationCheckConsent = checkConsent;
        this.authuiRegistrationCheckConsentBackground = checkConsentBackground;
        // Beyond the prefix, the name changes here: consentInfoClickArea goes to a field with
        // Check in its name.
        this.authuiRegistrationCheckConsentInfoClickArea = consentInfoClickArea;
        this.authuiRegistrationContainerDateOfBirth = containerDateOfBirth;
        this.authuiRegistrationEditBirthday = editBirthday;
        this.authuiRegistrationEditFirstName = editFirstName;
        this.authuiRegistrationEditLastName = editLastName;
        this.authuiRegistrationEditMobileNumber = editMobileNumber;
        this.authuiRegistrationEditPassword = editPassword;
        this.authuiRegistrationEditTextMobileNumber = editTextMobileNumber;
        this.authuiRegistrationEmailInfo = emailInfo;
        this.authuiRegistrationGenderFemale = genderFemale;
        this.authuiRegistrationGenderMale = genderMale;
        this.authuiRegistrationGenderOther = genderOther;
        this.authuiRegistrationGroupGender = groupGender;
        this.authuiRegistrationHeaderGender = headerGender;
        this.authuiRegistrationInputFirstName = inputFirstName;
        this.authuiRegistrationInputLastName = inputLastName;
        this.authuiRegistrationInputPassword = inputPassword;
        this.authuiRegistrationLayoutContainer = layoutContainer;
        this.authuiRegistrationLayoutLoading = layoutLoading;
        this.authuiRegistrationLayoutScroll = layoutScroll;
        // The case changes here: progressBar goes to a field ending in Progressbar.
        this.authuiRegistrationProgressbar = progressBar;
        // The step fields repeat Registration after the prefix, while their parameters do not.
        this.authuiRegistrationRegistrationStep1 = registrationStep1;
        this.authuiRegistrationRegistrationStep2 = registrationStep2;
        this.authuiRegistrationTextConsent = textConsent;
        this.authuiRegistrationTextDateOfBirth = textDateOfBirth;
        this.authuiRegistrationTextErrorAgreement = textErrorAgreement;
        this.authuiRegistrationTextErrorGender = textErrorGender;
        this.authuiRegistrationWelcomeText = welcomeText;
    }

    /**
     * Java allows a narrower return type in an override, so callers get the FrameLayout root
     * without a cast.
     */
    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
