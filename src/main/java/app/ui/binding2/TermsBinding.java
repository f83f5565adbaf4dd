/*
 * A plain view holder for the terms screen: the constructor stores ten views in public final
 * fields, and getRoot hands the outer LinearLayout to whatever attaches the screen. Nothing is
 * looked up or checked here, so the caller's argument order alone decides which view lands in
 * which field.
 */
package app.ui.binding2;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of layout authui_fragment_terms. TermsUpdatedFragment looks them up and builds it.
 */
public final class TermsBinding implements ViewBinding {
    public final LinearLayout root;
    public final AppCompatImageView authuiTermsBrandingLogo;
    public final Button authuiTermsButtonPrimary;
    public final Button authuiTermsButtonSecondary;
    public final LinearLayout authuiTermsContainerButtons;
    public final ContentLoadingProgressBar authuiTermsProgressbar;
    public final FrameLayout authuiTermsTocAndProgressContainer;
    public final AppCompatTextView termsIntroTextview;
    public final NestedScrollView termsScrollview;
    public final AppCompatTextView termsTextview;

    /**
     * The parameters are positional and several share a type (two Buttons, two AppCompatTextViews,
     * two LinearLayouts), so swapping two of them still compiles but wires the wrong view; keep
     * the caller's order matching this list.
     */
    public TermsBinding(LinearLayout root, AppCompatImageView authuiTermsBrandingLogo, Button authuiTermsButtonPrimary,
            Button authuiTermsButtonSecondary, LinearLayout authuiTermsContainerButtons,
            ContentLoadingProgressBar authuiTermsProgressbar, FrameLayout authuiTermsTocAndProgressContainer,
            AppCompatTextView termsIntroTextview, NestedScrollView termsScrollview, AppCompatTextView termsTextview) {
        this.root = root;
        this.authuiTermsBrandingLogo = authuiTermsBrandingLogo;
        this.authuiTermsButtonPrimary = authuiTermsButtonPrimary;
        this.authuiTermsButtonSecondary = authuiTermsButtonSecondary;
        this.authuiTermsContainerButtons = authuiTermsContainerButtons;
        this.authuiTermsProgressbar = authuiTermsProgressbar;
        this.authuiTermsTocAndProgressContainer = authuiTermsTocAndProgressContainer;
        this.termsIntroTextview = termsIntroTextview;
        this.termsScrollview = termsScrollview;
        this.termsTextview = termsTextview;
    }

    /**
     * ViewBinding's getRoot returns the top of the view hierarchy; narrowing the return type to
     * LinearLayout lets callers use the concrete type without a cast.
     */
    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
