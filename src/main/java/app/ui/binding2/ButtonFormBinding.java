package app.ui.binding2;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import no.tv2.android.lib.commonui.Tv2TextView;

/**
 * The buttons kept are arguments 3, 4 and 8. The third button follows the two TextInputEditText
 * arguments, so all three Button arguments must stay in that exact order.
 */
public final class ButtonFormBinding implements c5.a_2 {
    public final FrameLayout root;
    public final Button firstButton;
    public final Button secondButton;
    public final Button thirdButton;
    public final TextInputLayout firstInputLayout;
    public final TextInputLayout secondInputLayout;
    public final ContentLoadingProgressBar progressBar;

    /**
     * The two TextInputLayout arguments share a type, so swapping them compiles but swaps
     * firstInputLayout and secondInputLayout.
     */
    public ButtonFormBinding(FrameLayout frameLayout, Tv2TextView tv2TextView, Button button, Button button2, LinearLayout linearLayout, TextInputEditText textInputEditText, TextInputEditText textInputEditText2, Button button3, ScrollView scrollView, TextInputLayout textInputLayout, TextInputLayout textInputLayout2, TextView textView, ContentLoadingProgressBar contentLoadingProgressBar, LinearLayout linearLayout2) {
        this.root = frameLayout;
        this.firstButton = button;
        this.secondButton = button2;
        this.thirdButton = button3;
        this.firstInputLayout = textInputLayout;
        this.secondInputLayout = textInputLayout2;
        this.progressBar = contentLoadingProgressBar;
    }
}
