/*
 * A view holder for the welcome screen with its email field: the constructor copies ten views into
 * public final fields under prefixed names, and getRoot returns the FrameLayout at the top. No
 * lookups happen here, so the caller decides which view goes where.
 */
package app.ui.binding2;

import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import no.tv2.android.lib.commonui.Tv2TextView;

/**
 * Holds the views of layout authui_fragment_welcome. WelcomeFragment looks them up and builds it.
 */
public final class WelcomeBinding implements ViewBinding {
    public final FrameLayout root;
    public final AppCompatImageView authuiWelcomeAssetImage;
    public final FrameLayout authuiWelcomeAssetImageContainer;
    public final Button authuiWelcomeBtn;
    /**
     * The outer TextInputLayout around the email field. The input itself, where the text is read
     * or set, is the next field.
     */
    public final TextInputLayout authuiWelcomeEditEmail;
    public final TextInputEditText authuiWelcomeEditInputEmail;
    public final ContentLoadingProgressBar authuiWelcomeProgressbar;
    public final Tv2TextView authuiWelcomeTextBottom;
    public final Tv2TextView authuiWelcomeTextInfo;
    public final Tv2TextView authuiWelcomeTextReason;

    /**
     * Parameter names are short forms of the field names (button becomes authuiWelcomeBtn, and so
     * on). The last three arguments share one text-view type, so their order alone decides bottom,
     * info and reason.
     */
    public WelcomeBinding(FrameLayout root, AppCompatImageView assetImage, FrameLayout assetImageContainer, Button button,
            TextInputLayout editEmail, TextInputEditText editInputEmail, ContentLoadingProgressBar progressbar,
            Tv2TextView textBottom, Tv2TextView textInfo, Tv2TextView textReason) {
        this.root = root;
        this.authuiWelcomeAssetImage = assetImage;
        this.authuiWelcomeAssetImageContainer = assetImageContainer;
        this.authuiWelcomeBtn = button;
        this.authuiWelcomeEditEmail = editEmail;
        this.authuiWelcomeEditInputEmail = editInputEmail;
        this.authuiWelcomeProgressbar = progressbar;
        this.authuiWelcomeTextBottom = textBottom;
        this.authuiWelcomeTextInfo = textInfo;
        this.authuiWelcomeTextReason = textReason;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
