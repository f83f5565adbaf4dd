package app.ui.binding2

import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.widget.ContentLoadingProgressBar
import no.tv2.android.lib.commonui.Tv2TextView

/**
 * The consent screen's binding by the layout's ids (SelnoRioFragment names them): the Java
 * constructor's arguments in their order, which is the ids' alphabetical order.
 */
fun SettingsBinding(
    rootLayout: RelativeLayout,
    authuiConsentEditContainer: ScrollView,
    authuiConsentEditContainerWrap: LinearLayout,
    authuiConsentEditEmailIcon: AppCompatImageView,
    authuiConsentEditEmailSubtitle: Tv2TextView,
    authuiConsentEditEmailSwitch: SwitchCompat,
    authuiConsentEditEmailTitle: Tv2TextView,
    authuiConsentEditFacebookIcon: AppCompatImageView,
    authuiConsentEditFacebookSubtitle: Tv2TextView,
    authuiConsentEditFacebookSwitch: SwitchCompat,
    authuiConsentEditFacebookTitle: Tv2TextView,
    authuiConsentEditGoogleIcon: AppCompatImageView,
    authuiConsentEditGoogleSubtitle: Tv2TextView,
    authuiConsentEditGoogleSwitch: SwitchCompat,
    authuiConsentEditGoogleTitle: Tv2TextView,
    authuiConsentEditInstagramIcon: AppCompatImageView,
    authuiConsentEditInstagramSubtitle: Tv2TextView,
    authuiConsentEditInstagramSwitch: SwitchCompat,
    authuiConsentEditInstagramTitle: Tv2TextView,
    authuiConsentEditIntroText: Tv2TextView,
    authuiConsentEditIntroTextTitle: Tv2TextView,
    authuiConsentEditLayoutEmail: RelativeLayout,
    authuiConsentEditLayoutFacebook: RelativeLayout,
    authuiConsentEditLayoutGoogle: RelativeLayout,
    authuiConsentEditLayoutInstagram: RelativeLayout,
    authuiConsentEditLayoutLoading: FrameLayout,
    authuiConsentEditLayoutSms: RelativeLayout,
    authuiConsentEditLayoutTargetedAds: RelativeLayout,
    authuiConsentEditProgressbar: ContentLoadingProgressBar,
    authuiConsentEditSettingsContainer: LinearLayout,
    authuiConsentEditSmsIcon: AppCompatImageView,
    authuiConsentEditSmsSubtitle: Tv2TextView,
    authuiConsentEditSmsSwitch: SwitchCompat,
    authuiConsentEditSmsTitle: Tv2TextView,
    authuiConsentEditTargetedAdsIcon: AppCompatImageView,
    authuiConsentEditTargetedAdsSubtitle: Tv2TextView,
    authuiConsentEditTargetedAdsSwitch: SwitchCompat,
    authuiConsentEditTargetedAdsText: Tv2TextView,
    authuiConsentEditTargetedAdsTextTitle: Tv2TextView,
    authuiConsentEditTargetedAdsTitle: Tv2TextView,
    @Suppress("UNUSED_PARAMETER") byName: Unit = Unit,
): SettingsBinding = SettingsBinding(
    rootLayout, authuiConsentEditContainer, authuiConsentEditContainerWrap,
    authuiConsentEditEmailIcon, authuiConsentEditEmailSubtitle, authuiConsentEditEmailSwitch, authuiConsentEditEmailTitle,
    authuiConsentEditFacebookIcon, authuiConsentEditFacebookSubtitle, authuiConsentEditFacebookSwitch, authuiConsentEditFacebookTitle,
    authuiConsentEditGoogleIcon, authuiConsentEditGoogleSubtitle, authuiConsentEditGoogleSwitch, authuiConsentEditGoogleTitle,
    authuiConsentEditInstagramIcon, authuiConsentEditInstagramSubtitle, authuiConsentEditInstagramSwitch, authuiConsentEditInstagramTitle,
    authuiConsentEditIntroText, authuiConsentEditIntroTextTitle,
    authuiConsentEditLayoutEmail, authuiConsentEditLayoutFacebook, authuiConsentEditLayoutGoogle, authuiConsentEditLayoutInstagram,
    authuiConsentEditLayoutLoading, authuiConsentEditLayoutSms, authuiConsentEditLayoutTargetedAds,
    authuiConsentEditProgressbar, authuiConsentEditSettingsContainer,
    authuiConsentEditSmsIcon, authuiConsentEditSmsSubtitle, authuiConsentEditSmsSwitch, authuiConsentEditSmsTitle,
    authuiConsentEditTargetedAdsIcon, authuiConsentEditTargetedAdsSubtitle, authuiConsentEditTargetedAdsSwitch,
    authuiConsentEditTargetedAdsText, authuiConsentEditTargetedAdsTextTitle, authuiConsentEditTargetedAdsTitle
)
