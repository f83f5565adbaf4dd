package app.auth.confirmation

import android.widget.Button
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import app.ui.binding2.CardBinding
import no.tv2.android.lib.commonui.Tv2TextView

/*
 * The confirmation screen's names for the views of app.ui.binding2.CardBinding (the layout
 * authui_fragment_confirmation), in the constructor's order: the fragment builds and reads the
 * binding under these names.
 */

/** The binding, its views named as the confirmation screen names them. */
internal fun CardBinding(
    rootView: FrameLayout,
    assetImage: AppCompatImageView,
    assetImageContainer: FrameLayout,
    bottomText: Tv2TextView,
    firstButton: Button,
    secondButton: Button,
    bodyText: Tv2TextView,
    titleText: Tv2TextView
): CardBinding = CardBinding(rootView, assetImage, assetImageContainer, bottomText, firstButton, secondButton, bodyText, titleText)

internal val CardBinding.firstButton: Button get() = primaryButton
internal val CardBinding.secondButton: Button get() = secondaryButton
internal val CardBinding.bodyText: Tv2TextView get() = secondTextView
internal val CardBinding.titleText: Tv2TextView get() = thirdTextView
