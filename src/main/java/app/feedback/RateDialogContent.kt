/*
 * Builds a dialog body inside a constraint scope: three texts, three rating labels, a rating bar,
 * a text input and a submit button. Each element gets its modifier from scope.f, given one of nine
 * values from scope.h() and a constraints lambda. Two holders are created on the first pass and
 * reused afterwards: dialogState for the typed text and frameCounter, an Int starting at 0 that
 * RatingBar receives. The input and button are enabled, and their visibility factor is 1.0f, only
 * while frameCounter.value is above 0. Every captured lambda is rebuilt when p1.O reports a change
 * in what it captures, and onDismiss runs at the end if scope.b changed.
 */
package app.feedback

import components.ButtonKt
import dk.tallazo.android.stormgeo.R
import h0.c7_2
import h0.i3_2
import h0.q6_2
import h0.x6_2
import kotlin.jvm.internal.Lambda
import theme.ColorKt
import app.ui.theme.Dimens
import y.d1_2

/**
 * scope supplies both the element values and the per-element modifiers. changedFlags is cut into
 * bit slices for the texts and the button, and is also passed whole to FeedbackInputLabel with
 * contentTag. content is used only for the submit callback.
 */
class RateDialogContent(
    @JvmField val scope: m2.n_2,
    parentFlags: Int,
    @JvmField val onDismiss: () -> Unit,
    @JvmField val titleText: String,
    @JvmField val changedFlags: Int,
    @JvmField val subtitleText: String,
    @JvmField val messageText: String,
    @JvmField val buttonText: String,
    @JvmField val content: (Int, String) -> Unit,
    @JvmField val contentTag: String
) : Lambda<Unit>(2), (m0.g_2, Int) -> Unit {

    override fun invoke(p1: m0.g_2, p2: Int) {
        // Nothing changed since the last pass: skip this group
        if ((p2 and 0xb xor 2) == 0 && p1.r()) {
            p1.z()
        } else {
            // scope.b is read before scope.i() so that the check at the end can tell whether it
            // changed while this pass ran.
            val id = scope.b
            scope.i()
            // Each of the nine values is placed under exactly one element, and each constraints
            // object captures the value of an earlier element. message holds the subtitle text and
            // subtitle holds the message text; linkLabel, closeButton and dialogContainer hold the
            // three labels; descriptionText holds the rating bar, bottomLayout the input and
            // footerImage the button.
            val refs = scope.h()
            val title = refs.a()
            val message = refs.b()
            val subtitle = refs.c()
            val linkLabel = refs.d()
            val closeButton = refs.e()
            val dialogContainer = refs.f()
            val descriptionText = refs.g()
            val bottomLayout = refs.h()
            val footerImage = refs.i()
            // If p1.f() yields the sentinel `empty`, a new holder from df.a0_2.s is passed to
            // p1.H. Otherwise the returned object is reused, so dialogState stays the same holder
            // across passes.
            p1.e(-3687241)
            var text = p1.f()
            val empty = m0.g_2.a_2.b
            if (text === empty) {
                text = df.a0_2.s("", null, 2, null)
                p1.H(text)
            }
            p1.L()
            val dialogState = text as m0.t0_2<String>
            p1.e(-3687241)
            // frameCounter starts at 0, and every visibility and enabled test below compares its
            // value with 0.
            var rating = p1.f()
            if (rating === empty) {
                rating = df.a0_2.s(0, null, 2, null)
                p1.H(rating)
            }
            p1.L()
            val frameCounter = rating as m0.t0_2<Int>
            val emptyModifier = y0.f_2.a_2.a

            // TitleConstraints is a singleton that captures nothing, so unlike the later elements
            // it needs no change check.
            val constrainedTitle = scope.f(emptyModifier, title, TitleConstraints)
            val titleModifier = f.e_2.P(constrainedTitle, 0.0f, Dimens.Spacing.dialogTop, 0.0f, 0.0f, 13)
            val titleStyle = i3_2.b(p1).m
            val titleColor = ColorKt.extendedColors(i3_2.a(p1), p1).dialogTitle
            // The mask 0xe keeps bits 1–3, shr 3 moves bits 4–6 down for the subtitle, shr 6 bits
            // 7–9 for the message, and shr 12 bits 13–15 for the button. With changedFlags = 48,
            // the title gets 0 and the subtitle gets 6.
            c7_2.c(titleText, titleModifier, titleColor, 0L, null, null, null, 0L, null, g2.c_2(3), 0L, 0, false, 0, null,
                titleStyle, p1, changedFlags and 0xe, 0, 32248)

            p1.e(-3686930)
            // The subtitle constraints capture title. They are rebuilt when p1.O(title) is true or
            // on the sentinel; otherwise the earlier object is reused.
            val titleChanged = p1.O(title)
            var subtitleConstraints = p1.f()
            if (titleChanged || subtitleConstraints === empty) {
                subtitleConstraints = SubtitleConstraints(title)
                p1.H(subtitleConstraints)
            }
            p1.L()
            val constrainedSubtitle = scope.f(emptyModifier, message, subtitleConstraints as (m2.f_2) -> Unit)
            val itemGap = Dimens.Spacing.itemGap
            val subtitleModifier = f.e_2.P(constrainedSubtitle, 0.0f, itemGap, 0.0f, 0.0f, 13)
            val subtitleStyle = i3_2.b(p1).d
            val subtitleColor = i3_2.a(p1).g()
            c7_2.c(subtitleText, subtitleModifier, subtitleColor, 0L, null, null, null, 0L, null, g2.c_2(3), 0L, 0, false,
                0, null, subtitleStyle, p1, changedFlags shr 3 and 0xe, 0, 32248)

            p1.e(-3686930)
            val messageChanged = p1.O(message)
            var messageConstraints = p1.f()
            if (messageChanged || messageConstraints === empty) {
                messageConstraints = MessageConstraints(message)
                p1.H(messageConstraints)
            }
            p1.L()
            val messageModifier = f.e_2.P(scope.f(emptyModifier, subtitle, messageConstraints as (m2.f_2) -> Unit),
                0.0f, itemGap, 0.0f, 0.0f, 13)
            val messageStyle = i3_2.b(p1).i
            val messageColor = i3_2.a(p1).g()
            c7_2.c(messageText, messageModifier, messageColor, 0L, null, null, null, 0L, null, g2.c_2(3), 0L, 0, false,
                0, null, messageStyle, p1, changedFlags shr 6 and 0xe, 0, 32248)

            // All three labels read their text from string resources, share style l and the
            // ratingLabel colour, and pass 0 instead of a changedFlags slice.
            val badTitle = f.a_2.N(R.string.feedback_rate_bad_title, p1)
            p1.e(-3686930)
            val subtitleChanged = p1.O(subtitle)
            var badConstraints = p1.f()
            // All three label constraint objects capture subtitle, the value holding the message
            // text, so a change there rebuilds all three.
            if (subtitleChanged || badConstraints === empty) {
                badConstraints = BadRatingLabelConstraints(subtitle)
                p1.H(badConstraints)
            }
            p1.L()
            val constrainedBad = scope.f(emptyModifier, linkLabel, badConstraints as (m2.f_2) -> Unit)
            val smallGap = Dimens.Spacing.smallGap
            // The labels pass smallGap as the last float with flag 5, where the texts above pass
            // 0.0f with 13.
            val badModifier = f.e_2.P(constrainedBad, 0.0f, itemGap, 0.0f, smallGap, 5)
            val badStyle = i3_2.b(p1).l
            c7_2.c(badTitle, badModifier, ColorKt.extendedColors(i3_2.a(p1), p1).ratingLabel, 0L, null, null, null, 0L,
                null, g2.c_2(3), 0L, 0, false, 0, null, badStyle, p1, 0, 0, 32248)

            val neutralTitle = f.a_2.N(R.string.feedback_rate_neutral_title, p1)
            p1.e(-3686930)
            val neutralChanged = p1.O(subtitle)
            var neutralConstraints = p1.f()
            if (neutralChanged || neutralConstraints === empty) {
                neutralConstraints = NeutralRatingLabelConstraints(subtitle)
                p1.H(neutralConstraints)
            }
            p1.L()
            val neutralModifier = f.e_2.P(scope.f(emptyModifier, closeButton, neutralConstraints as (m2.f_2) -> Unit),
                0.0f, itemGap, 0.0f, smallGap, 5)
            val neutralStyle = i3_2.b(p1).l
            c7_2.c(neutralTitle, neutralModifier, ColorKt.extendedColors(i3_2.a(p1), p1).ratingLabel, 0L, null, null,
                null, 0L, null, g2.c_2(3), 0L, 0, false, 0, null, neutralStyle, p1, 0, 0, 32248)

            val goodTitle = f.a_2.N(R.string.feedback_rate_good_title, p1)
            p1.e(-3686930)
            val goodChanged = p1.O(subtitle)
            var goodConstraints = p1.f()
            if (goodChanged || goodConstraints === empty) {
                goodConstraints = GoodRatingLabelConstraints(subtitle)
                p1.H(goodConstraints)
            }
            p1.L()
            val goodModifier = f.e_2.P(scope.f(emptyModifier, dialogContainer, goodConstraints as (m2.f_2) -> Unit),
                0.0f, itemGap, 0.0f, smallGap, 5)
            val goodStyle = i3_2.b(p1).l
            c7_2.c(goodTitle, goodModifier, ColorKt.extendedColors(i3_2.a(p1), p1).ratingLabel, 0L, null, null, null,
                0L, null, g2.c_2(3), 0L, 0, false, 0, null, goodStyle, p1, 0, 0, 32248)

            p1.e(-3686930)
            val closeButtonChanged = p1.O(closeButton)
            var ratingBarConstraints = p1.f()
            // The rating bar constraints capture closeButton, the value under which the neutral
            // label sits.
            if (closeButtonChanged || ratingBarConstraints === empty) {
                ratingBarConstraints = RatingBarConstraints(closeButton)
                p1.H(ratingBarConstraints)
            }
            p1.L()
            // RatingBar receives the frameCounter holder itself, not its value, so it is the same
            // object the visibility and enabled tests below read.
            RatingBarKt.RatingBar(scope.f(emptyModifier, descriptionText, ratingBarConstraints as (m2.f_2) -> Unit),
                frameCounter, p1, 48, 0)

            // The text is read once per pass; edits go through onTextChange.
            val feedbackText = dialogState.value
            // The input starts from inputTop spacing and scope.f is applied on top of it, while
            // the texts start from emptyModifier.
            val inputBase = f.e_2.P(emptyModifier, 0.0f, Dimens.Spacing.inputTop, 0.0f, 0.0f, 13)
            p1.e(-3686930)
            val descriptionChanged = p1.O(descriptionText)
            var inputConstraints = p1.f()
            if (descriptionChanged || inputConstraints === empty) {
                inputConstraints = FeedbackInputConstraints(descriptionText)
                p1.H(inputConstraints)
            }
            p1.L()
            // The input and the button stay invisible until a rating is chosen
            val inputModifier = df.a0_2.g(
                d1_2.j(scope.f(inputBase, bottomLayout, inputConstraints as (m2.f_2) -> Unit), 128),
                if (frameCounter.value > 0) 1.0f else 0.0f
            )
            // With frameCounter.value at 0, the input is disabled and its factor is 0.0f. At 3 it
            // is enabled with 1.0f.
            val inputEnabled = frameCounter.value > 0
            val inputStyle = i3_2.b(p1).i
            val inputBackground = ColorKt.extendedColors(i3_2.a(p1), p1).inputBackground
            val inputColors = q6_2.b(i3_2.a(p1).c(), 0L, inputBackground, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                0L, 0L, 0L, 0L, 0L, 0L, 0L, p1, 2097146)
            // The input shape is built from smallGap, the same gap used below each rating label.
            val inputShape = e0.g_2.a(smallGap)
            p1.e(-3686930)
            val textChanged = p1.O(dialogState)
            var onTextChange = p1.f()
            // onTextChange captures dialogState and is rebuilt only when p1.O(dialogState) reports
            // a change.
            if (textChanged || onTextChange === empty) {
                onTextChange = FeedbackTextChange(dialogState)
                p1.H(onTextChange)
            }
            p1.L()
            x6_2.b(feedbackText, onTextChange as (String) -> Unit, inputModifier, inputEnabled, false, inputStyle, null,
                f.g_2.h(p1, -819889673, true, FeedbackInputLabel(contentTag, changedFlags)) as (m0.g_2, Int) -> Unit,
                null, null, false, null, null, null, false, 0, null, inputShape, inputColors, p1, 12582912, 0, 130896)

            // The button modifier chains the buttonTop/buttonBottom spacing, then the visibility
            // factor, then y0.e_2.b with RippleModifier. At 223, scope.f adds the constraints on
            // top.
            val buttonModifier = y0.e_2.b(
                df.a0_2.g(
                    f.e_2.P(emptyModifier, 0.0f, Dimens.Spacing.buttonTop, 0.0f, Dimens.Spacing.buttonBottom, 5),
                    if (frameCounter.value > 0) 1.0f else 0.0f
                ),
                null,
                RippleModifier,
                1
            )
            p1.e(-3686930)
            val bottomLayoutChanged = p1.O(bottomLayout)
            var buttonConstraints = p1.f()
            if (bottomLayoutChanged || buttonConstraints === empty) {
                buttonConstraints = SubmitButtonConstraints(bottomLayout)
                p1.H(buttonConstraints)
            }
            p1.L()
            val constrainedButton = scope.f(buttonModifier, footerImage, buttonConstraints as (m2.f_2) -> Unit)
            val buttonEnabled = frameCounter.value > 0
            p1.e(-3686095)
            // Kotlin's `or` on Booleans evaluates every operand, so p1.O runs for content,
            // dialogState and frameCounter on every pass, whichever one reports a change.
            val submitChanged = p1.O(content) or p1.O(dialogState) or p1.O(frameCounter)
            var onSubmit = p1.f()
            if (submitChanged || onSubmit === empty) {
                // SubmitClick captures content and both holders, so a change in any of the three
                // rebuilds it.
                onSubmit = SubmitClick(content, frameCounter, dialogState)
                p1.H(onSubmit)
            }
            p1.L()
            ButtonKt.PrimaryButton(buttonText, constrainedButton, buttonEnabled, null, onSubmit as () -> Unit, p1,
                changedFlags shr 12 and 0xe, 8)
            // The layout helpers changed during this pass
            if (scope.b != id) {
                // This runs only when scope.b differs from the id read before scope.i().
                onDismiss.invoke()
            }
        }
    }
}
