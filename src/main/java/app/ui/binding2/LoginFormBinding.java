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

/**
 * Each field takes the argument in the same position. The trailing AppCompatImageView is accepted
 * but not kept in a field.
 */
public final class LoginFormBinding implements c5.a_2 {
    public final FrameLayout root;
    public final Button primaryButton;
    public final TextInputEditText firstInput;
    public final TextInputEditText secondInput;
    public final TextView firstTextView;
    public final Button secondaryButton;
    public final TextView secondTextView;
    public final ScrollView scrollView;
    public final TextInputLayout firstInputLayout;
    public final TextInputLayout secondInputLayout;
    public final TextView thirdTextView;
    public final ContentLoadingProgressBar progressBar;
    public final LinearLayout contentLayout;
    public final Button thirdButton;

    /**
     * The two TextInputEditText arguments share a type, as do the two TextInputLayout arguments,
     * so swapping either pair compiles but swaps the fields.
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
    }
}
