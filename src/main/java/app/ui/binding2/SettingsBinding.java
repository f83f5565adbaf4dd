/*
 * Holds a consent settings screen's views: six titled switches, five row layouts, a loading frame
 * and a description text under a RelativeLayout root. The root, rows, loading frame, switches and
 * description also have id-named aliases that point at the same objects; the titles have none. The
 * constructor receives forty views but keeps twenty distinct ones. Setting a listener or state
 * through either name of a view therefore affects the same widget.
 */
package app.ui.binding2;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.ContentLoadingProgressBar;

import no.tv2.android.lib.commonui.Tv2TextView;

public final class SettingsBinding implements androidx.viewbinding.ViewBinding {
    public final RelativeLayout root;
    public final Tv2TextView firstOptionTitle;
    /**
     * firstOptionSwitch is authuiConsentEditEmailSwitch, and the pairing continues in field order
     * down to sixthOptionSwitch, which is authuiConsentEditTargetedAdsSwitch.
     */
    public final SwitchCompat firstOptionSwitch;
    public final Tv2TextView secondOptionTitle;
    public final SwitchCompat secondOptionSwitch;
    public final Tv2TextView thirdOptionTitle;
    public final SwitchCompat thirdOptionSwitch;
    public final Tv2TextView fourthOptionTitle;
    public final SwitchCompat fourthOptionSwitch;
    /**
     * firstRow to fifthRow are the same objects as the five authuiConsentEditLayout rows, in field
     * order. The sixth option has no row field.
     */
    public final RelativeLayout firstRow;
    public final RelativeLayout secondRow;
    public final RelativeLayout thirdRow;
    public final RelativeLayout fourthRow;
    /**
     * The same FrameLayout as authuiConsentEditLayoutLoading.
     */
    public final FrameLayout contentFrame;
    public final RelativeLayout fifthRow;
    public final Tv2TextView fifthOptionTitle;
    public final SwitchCompat fifthOptionSwitch;
    public final Tv2TextView sixthOptionTitle;
    public final SwitchCompat sixthOptionSwitch;
    /**
     * The same view as authuiConsentEditTargetedAdsText.
     */
    public final Tv2TextView sixthOptionDescription;
    // The names SelnoRioFragment reads (the layout's ids).
    public final RelativeLayout rootLayout;
    public final RelativeLayout authuiConsentEditLayoutEmail;
    public final RelativeLayout authuiConsentEditLayoutFacebook;
    public final RelativeLayout authuiConsentEditLayoutGoogle;
    public final RelativeLayout authuiConsentEditLayoutInstagram;
    public final RelativeLayout authuiConsentEditLayoutSms;
    public final FrameLayout authuiConsentEditLayoutLoading;
    public final SwitchCompat authuiConsentEditEmailSwitch;
    public final SwitchCompat authuiConsentEditFacebookSwitch;
    public final SwitchCompat authuiConsentEditGoogleSwitch;
    public final SwitchCompat authuiConsentEditInstagramSwitch;
    public final SwitchCompat authuiConsentEditSmsSwitch;
    public final SwitchCompat authuiConsentEditTargetedAdsSwitch;
    public final Tv2TextView authuiConsentEditTargetedAdsText;

    /**
     * Only some arguments are kept. The image views, scroll view, linear layouts, progress bar,
     * last RelativeLayout and several text views are dropped. Any reordering of parameters must
     * keep the stored views at their positions.
     */
    public SettingsBinding(RelativeLayout relativeLayout, ScrollView scrollView, LinearLayout linearLayout, AppCompatImageView appCompatImageView, Tv2TextView tv2TextView, SwitchCompat switchCompat, Tv2TextView tv2TextView2, AppCompatImageView appCompatImageView2, Tv2TextView tv2TextView3, SwitchCompat switchCompat2, Tv2TextView tv2TextView4, AppCompatImageView appCompatImageView3, Tv2TextView tv2TextView5, SwitchCompat switchCompat3, Tv2TextView tv2TextView6, AppCompatImageView appCompatImageView4, Tv2TextView tv2TextView7, SwitchCompat switchCompat4, Tv2TextView tv2TextView8, Tv2TextView tv2TextView9, Tv2TextView tv2TextView10, RelativeLayout relativeLayout2, RelativeLayout relativeLayout3, RelativeLayout relativeLayout4, RelativeLayout relativeLayout5, FrameLayout frameLayout, RelativeLayout relativeLayout6, RelativeLayout relativeLayout7, ContentLoadingProgressBar contentLoadingProgressBar, LinearLayout linearLayout2, AppCompatImageView appCompatImageView5, Tv2TextView tv2TextView11, SwitchCompat switchCompat5, Tv2TextView tv2TextView12, AppCompatImageView appCompatImageView6, Tv2TextView tv2TextView13, SwitchCompat switchCompat6, Tv2TextView tv2TextView14, Tv2TextView tv2TextView15, Tv2TextView tv2TextView16) {
        this.root = relativeLayout;
        this.firstOptionTitle = tv2TextView;
        this.firstOptionSwitch = switchCompat;
        this.secondOptionTitle = tv2TextView3;
        this.secondOptionSwitch = switchCompat2;
        this.thirdOptionTitle = tv2TextView5;
        this.thirdOptionSwitch = switchCompat3;
        this.fourthOptionTitle = tv2TextView7;
        this.fourthOptionSwitch = switchCompat4;
        this.firstRow = relativeLayout2;
        this.secondRow = relativeLayout3;
        this.thirdRow = relativeLayout4;
        this.fourthRow = relativeLayout5;
        this.contentFrame = frameLayout;
        this.fifthRow = relativeLayout6;
        this.fifthOptionTitle = tv2TextView11;
        this.fifthOptionSwitch = switchCompat5;
        this.sixthOptionTitle = tv2TextView13;
        this.sixthOptionSwitch = switchCompat6;
        this.sixthOptionDescription = tv2TextView14;
        // rootLayout repeats root. Each id-named assignment below reuses an argument already
        // stored above, so the two names of a view always refer to the same object.
        this.rootLayout = relativeLayout;
        this.authuiConsentEditLayoutEmail = relativeLayout2;
        this.authuiConsentEditLayoutFacebook = relativeLayout3;
        this.authuiConsentEditLayoutGoogle = relativeLayout4;
        this.authuiConsentEditLayoutInstagram = relativeLayout5;
        this.authuiConsentEditLayoutSms = relativeLayout6;
        this.authuiConsentEditLayoutLoading = frameLayout;
        this.authuiConsentEditEmailSwitch = switchCompat;
        this.authuiConsentEditFacebookSwitch = switchCompat2;
        this.authuiConsentEditGoogleSwitch = switchCompat3;
        this.authuiConsentEditInstagramSwitch = switchCompat4;
        this.authuiConsentEditSmsSwitch = switchCompat5;
        this.authuiConsentEditTargetedAdsSwitch = switchCompat6;
        this.authuiConsentEditTargetedAdsText = tv2TextView14;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
