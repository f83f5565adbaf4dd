/*
 * Holds the login screen's views. Each view is stored once under a generic name and again under
 * one or two id-based or role names used by the screen's code. The constructor takes fifteen views
 * and keeps fourteen; the trailing image view is dropped. Because the aliases share one object, a
 * listener or text set through one name is seen through every other name.
 */
package app.ui.binding2;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ContentLoadingProgressBar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class LoginFormBinding implements androidx.viewbinding.ViewBinding {
    public final FrameLayout root;
    /**
     * The first Button argument fills three fields: primaryButton, authuiLoginButton and
     * submitButton.
     */
    public final Button primaryButton;
    /**
     * firstInput, authuiLoginEditPassword and usernameInput are one object. secondInput and
     * passwordInput are another.
     */
    public final TextInputEditText firstInput;
    public final TextInputEditText secondInput;
    public final TextView firstTextView;
    public final Button secondaryButton;
    public final TextView secondTextView;
    public final ScrollView scrollView;
    /**
     * firstInputLayout is also authuiLoginLayoutPassword and passwordLayout. secondInputLayout is
     * also authuiLoginLayoutPasswordForgotten.
     */
    public final TextInputLayout firstInputLayout;
    public final TextInputLayout secondInputLayout;
    public final TextView thirdTextView;
    public final ContentLoadingProgressBar progressBar;
    public final LinearLayout contentLayout;
    public final Button thirdButton;
    // The names LoginFragment and LoginStateObserver read (the layout's ids, and the roles of the
    // password field as the form's input, its forgotten-password e-mail field, the title text).
    public final Button authuiLoginButton;
    public final Button submitButton;
    public final Button authuiLoginForgotPasswordButton;
    public final Button authuiLoginRegister;
    public final TextInputEditText authuiLoginEditPassword;
    public final TextInputEditText usernameInput;
    public final TextInputEditText passwordInput;
    public final TextView authuiLoginEmailInfo;
    public final TextView messageText;
    public final TextView hintText;
    public final ScrollView authuiLoginInputForm;
    public final TextInputLayout authuiLoginLayoutPassword;
    public final TextInputLayout passwordLayout;
    public final TextInputLayout authuiLoginLayoutPasswordForgotten;
    public final ContentLoadingProgressBar authuiLoginProgressbar;
    public final LinearLayout authuiLoginReadonlyContainer;

    /**
     * The alias assignments reuse earlier arguments rather than taking new ones. Moving an
     * argument's position therefore changes every field that aliases it.
     */
    public LoginFormBinding(FrameLayout frameLayout, Button button, TextInputEditText textInputEditText, TextInputEditText textInputEditText2, TextView textView, Button button2, TextView textView2, ScrollView scrollView, TextInputLayout textInputLayout, TextInputLayout textInputLayout2, TextView textView3, ContentLoadingProgressBar contentLoadingProgressBar, LinearLayout linearLayout, Button button3, AppCompatImageView appCompatImageView) {
        this.root = frameLayout;
        this.primaryButton = button;
        this.firstInput = textInputEditText;
        this.secondInput = textInputEditText2;
        this.firstTextView = textView;
        this.secondaryButton = button2;
        this.secondTextView = textView2;
        this.scrollView = scrollView;
        this.firstInputLayout = textInputLayout;
        this.secondInputLayout = textInputLayout2;
        this.thirdTextView = textView3;
        this.progressBar = contentLoadingProgressBar;
        this.contentLayout = linearLayout;
        this.thirdButton = button3;
        this.authuiLoginButton = button;
        this.submitButton = button;
        this.authuiLoginForgotPasswordButton = button2;
        this.authuiLoginRegister = button3;
        this.authuiLoginEditPassword = textInputEditText;
        this.usernameInput = textInputEditText;
        this.passwordInput = textInputEditText2;
        this.authuiLoginEmailInfo = textView;
        this.messageText = textView2;
        this.hintText = textView3;
        this.authuiLoginInputForm = scrollView;
        this.authuiLoginLayoutPassword = textInputLayout;
        this.passwordLayout = textInputLayout;
        this.authuiLoginLayoutPasswordForgotten = textInputLayout2;
        this.authuiLoginProgressbar = contentLoadingProgressBar;
        this.authuiLoginReadonlyContainer = linearLayout;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
