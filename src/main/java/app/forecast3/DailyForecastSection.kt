/*
 * Renders the forecast days as a tab row whose position and opacity are animated, and on tablets
 * moves the selected day after the list scrolls. DailyForecastSection builds six float holders,
 * runs the entry and swipe animations on them, and passes them to a layer block that sets
 * translation and alpha on the row. A coroutine effect collects a flow built from
 * IsScrollingProvider with ScrollOffsetCollector, which writes the list offset into
 * scrollableState while the emitted value is true. The nested-scroll connection compares that
 * stored offset with the current f() to pick a direction and rewrites selectedDayIndex, which the
 * tab content reads to mark the selected tab.
 */
package app.forecast3

import android.content.res.Resources
import ui.compose.LocalWindowSize
import ui.compose.SwipeDirection
import animation.animateDailyForecastEntry
import animation.animateDailyForecastSwipe
import animation.dailyForecastAlpha
import animation.dailyForecastTranslation
import common.ScreenWidthClass
import components.DayTabRow
import h0.b6_2
import model.DailyForecast
import app.ui.theme.Dimens
import theme.extendedColors

/**
 * Shows the days of the forecast as a scrollable row of tabs.
 */
fun DailyForecastSection(
    days: List<DailyForecast>,
    selectedDayIndex: m0.t0_2<Int>,
    lastSwipeGestureDirection: SwipeDirection?,
    isDailyForecastVisible: Boolean,
    isTablet: Boolean,
    action: sn.l_2<in Int, hn.q_2>,
    parentComposer: m0.g_2,
    changed: Int,
) {
    val composer = parentComposer.o(1395185383)
    composer.e(-3687241)
    // Every holder here follows the same pattern: f() reads the slot, and a holder is built and
    // handed to H() only when the slot is the sentinel empty; list alpha and list shift are built
    // this way once, from 0 and -200.
    var listAlphaHolder = composer.f()
    val empty = m0.g_2.a_2.b
    if (listAlphaHolder === empty) {
        listAlphaHolder = ve.t0_2.b(0.0f, 0.0f, 2)
        composer.H(listAlphaHolder)
    }
    composer.L()
    val dailyForecastListAlpha = listAlphaHolder as u.b_2<*, *>
    composer.e(-3687241)
    var listShiftHolder = composer.f()
    if (listShiftHolder === empty) {
        listShiftHolder = ve.t0_2.b(-200.0f, 0.0f, 2)
        composer.H(listShiftHolder)
    }
    composer.L()
    val dailyForecastListShift = listShiftHolder as u.b_2<*, *>
    composer.e(-3686930)
    // The next four holders are also rebuilt whenever O(isDailyForecastVisible) returns true, so
    // summary alpha starts again from 1, shift and detailed alpha from 0, and hidden shift from
    // plus or minus 100.
    val summaryAlphaKeyChanged = composer.O(isDailyForecastVisible)
    var summaryAlphaHolder = composer.f()
    if (summaryAlphaKeyChanged || summaryAlphaHolder === empty) {
        summaryAlphaHolder = ve.t0_2.b(1.0f, 0.0f, 2)
        composer.H(summaryAlphaHolder)
    }
    composer.L()
    val dailyForecastSummaryAlpha = summaryAlphaHolder as u.b_2<*, *>
    composer.e(-3686930)
    val shiftKeyChanged = composer.O(isDailyForecastVisible)
    var shiftHolder = composer.f()
    if (shiftKeyChanged || shiftHolder === empty) {
        shiftHolder = ve.t0_2.b(0.0f, 0.0f, 2)
        composer.H(shiftHolder)
    }
    composer.L()
    val dailyForecastShift = shiftHolder as u.b_2<*, *>
    composer.e(-3686930)
    val detailedAlphaKeyChanged = composer.O(isDailyForecastVisible)
    var detailedAlphaHolder = composer.f()
    if (detailedAlphaKeyChanged || detailedAlphaHolder === empty) {
        detailedAlphaHolder = ve.t0_2.b(0.0f, 0.0f, 2)
        composer.H(detailedAlphaHolder)
    }
    composer.L()
    val dailyDetailedForecastAlpha = detailedAlphaHolder as u.b_2<*, *>
    composer.e(-3686930)
    val hiddenShiftKeyChanged = composer.O(isDailyForecastVisible)
    var hiddenShiftHolder = composer.f()
    if (hiddenShiftKeyChanged || hiddenShiftHolder === empty) {
        // Only a RIGHT swipe gives -100; LEFT and a null direction both give 100.
        hiddenShiftHolder = ve.t0_2.b(if (lastSwipeGestureDirection == SwipeDirection.RIGHT) -100.0f else 100.0f, 0.0f, 2)
        composer.H(hiddenShiftHolder)
    }
    composer.L()
    val dailyForecastHiddenShift = hiddenShiftHolder as u.b_2<*, *>

    // The entry animation is given only the list alpha and list shift holders; the other four are
    // left to the swipe animation.
    animateDailyForecastEntry(dailyForecastListAlpha, dailyForecastListShift, 125, composer, 72)
    composer.e(1395186567)
    // The swipe animation runs only once a swipe direction exists, and isDailyForecastVisible is
    // passed for two of its parameters.
    if (lastSwipeGestureDirection != null) {
        val shiftedChanged = changed shr 6
        animateDailyForecastSwipe(
            lastSwipeGestureDirection, isDailyForecastVisible, isDailyForecastVisible, dailyForecastShift,
            dailyForecastSummaryAlpha, dailyForecastHiddenShift, dailyDetailedForecastAlpha, 125, composer,
            (shiftedChanged and 0x70) or (shiftedChanged and 0xe) or ((changed shr 3) and 0x380) or
                0x1000 or 0x8000 or 0x40000 or 0x200000,
        )
    }
    composer.L()

    val listState = v.l1_2.c(0, composer, 1)
    composer.e(-3687241)
    var scrollOffsetHolder = composer.f()
    if (scrollOffsetHolder === empty) {
        // Starts at offset 0; ScrollOffsetCollector writes it and the nested-scroll connection
        // below reads it.
        scrollOffsetHolder = df.a0_2.s(0, null, 2, null)
        composer.H(scrollOffsetHolder)
    }
    composer.L()
    val scrollableState = scrollOffsetHolder as m0.t0_2<Int>

    // Remembers the scroll offset every time the list is scrolling
    composer.e(-3686552)
    // A new ScrollSync is built when O() returns true for either state object, so the effect
    // closes over the listState and scrollableState current at that rebuild.
    val effectKeysChanged = composer.O(listState) or composer.O(scrollableState)
    var scrollEffect = composer.f()
    if (effectKeysChanged || scrollEffect === empty) {
        // Suspend state machine: label 0 means not started and 1 means suspended inside the
        // collect call; invoke and create each build a fresh instance, so a run does not share its
        // label with the stored one.
        class ScrollSync(completion: ln.d_2<Any?>?) : nn.i_2(2, completion), sn.p_2<Any?, Any?, Any?> {
            @JvmField
            var label = 0

            override fun invoke(scope: Any?, continuation: Any?): Any? =
                ScrollSync(continuation as ln.d_2<Any?>).invokeSuspend(hn.q_2.a)

            public override fun invokeSuspend(result: Any?): Any? {
                val suspended = mn.a_2.COROUTINE_SUSPENDED
                val state = label
                // Resuming with label 1 ends the run; any label other than 0 or 1 throws.
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ld.w_2.z(result)
                } else {
                    ld.w_2.z(result)
                    val scrollingFlow = df.a0_2.x(IsScrollingProvider(listState))
                    val collector = ScrollOffsetCollector(scrollableState, listState)
                    // label is set to 1 before collecting so that a resume after suspension takes
                    // the state-1 branch instead of collecting again.
                    label = 1
                    // Returning the suspend marker hands control back; otherwise collection
                    // finished without suspending and the run ends.
                    if ((scrollingFlow as go.a_2).b(collector, this) === suspended) {
                        return suspended
                    }
                }
                return hn.q_2.a
            }

            override fun create(value: Any?, completion: ln.d_2<*>): ln.d_2<hn.q_2> =
                ScrollSync(completion as ln.d_2<Any?>) as ln.d_2<hn.q_2>
        }
        scrollEffect = ScrollSync(null)
        composer.H(scrollEffect)
    }
    composer.L()
    e1.g_2.e("scroll", scrollEffect as sn.p_2<Any?, Any?, Any?>, composer)

    // Pixel width of the screen, e.g. 400 dp times density 2.5 gives 1000; the density comes from
    // the system Resources, not from the composer.
    val windowWidth = (composer.C(androidx.compose.ui.platform.z_2.a_5).screenWidthDp *
            Resources.getSystem().displayMetrics.density).toInt()
    val changeBehavior = composer.C(LocalWindowSize).widthClass == ScreenWidthClass.COMPACT
    // Compact widths get 0; wider ones use screenEdge, and the same value is passed in both places
    // that take paddingDp.
    val paddingDp = if (changeBehavior) 0.0f else Dimens.Spacing.screenEdge
    val sectionModifier = f.e_2.P(y0.f_2.a_2.a, paddingDp, 0.0f, paddingDp, Dimens.Spacing.sectionSpacing, 2)

    // On tablets the selected day follows the tab row after a fling
    val connection = object : m1.a_2 {
        // Only the tablet branch changes any state; every call returns j2.m_2 built from j2.m_2.c.
        override fun a(consumed: Long, available: Long, continuation: ln.d_2<in j2.m_2>): Any? {
            if (isTablet) {
                // Integer division: with f()=300, windowWidth=1000, e()=1000 and 10 days,
                // (300+500)/((1000+1000)/10) = 800/200 = 4.
                val currentDayWidth = (listState.f() + windowWidth / 2) / ((listState.e() + windowWidth) / days.size)
                // The stored offset minus the current f() picks the branch: a larger stored offset
                // goes right, a smaller one left, and equal offsets change nothing.
                val isLeft = scrollableState.value - listState.f() < 0
                val isRight = scrollableState.value - listState.f() > 0

                // Index 0 stays as it is and 1 goes straight to 0; otherwise the computed index is
                // used, one less when f() is 0, e.g. index 3 with f()=0, width 1000, e()=1000 and
                // 10 days gives 500/200 = 2, minus 1 = 1.
                if (isRight && selectedDayIndex.value != 0) { //swipe right
                    if (selectedDayIndex.value == 1) selectedDayIndex.value = selectedDayIndex.value - 1
                    else {
                        if (listState.f() == 0) {
                            selectedDayIndex.value = currentDayWidth - 1
                        } else selectedDayIndex.value = currentDayWidth
                    }
                }

                // Index size - 2 steps to the last day. Otherwise the computed index is used, plus
                // one when f() equals e(), capped at the last day.
                if (isLeft && selectedDayIndex.value < days.size) { //swipe left
                    // With 10 days, index 8 becomes 9.
                    if (selectedDayIndex.value == days.size - 2) selectedDayIndex.value = selectedDayIndex.value + 1
                    else {
                        if (listState.f() == listState.e()) {
                            // The cap holds the result at size-1, e.g. computed 9 plus 1 with 10
                            // days stays 9.
                            selectedDayIndex.value = (currentDayWidth + 1).coerceAtMost(days.size - 1)
                        } else selectedDayIndex.value = currentDayWidth.coerceAtMost(days.size - 1)
                    }
                }
            }
            return j2.m_2(j2.m_2.c)
        }

        override fun b(available: Long, source: Int): Long = m1.a_2.a_3.b(this)

        override fun c(available: Long, continuation: ln.d_2<in j2.m_2>): Any? = m1.a_2.a_3.a()

        override fun d(consumed: Long, available: Long, source: Int): Long = c1.c_2.c
    }
    // Order of the chain: padding first, then this connection, then the layer block added below.
    val nestedModifier = m1.g_2.b(sectionModifier, connection, null, 2)

    // Translation and alpha are each taken from a helper that receives the swipe direction, the
    // visibility flag and the relevant holders.
    val layerBlock = object : tn.l_2(1), sn.l_2<d1.t_2, hn.q_2> {
        override fun invoke(layerScope: d1.t_2): hn.q_2 {
            layerScope.l(
                dailyForecastTranslation(
                    lastSwipeGestureDirection, isDailyForecastVisible, dailyForecastShift,
                    dailyForecastHiddenShift, dailyForecastListShift,
                )
            )
            layerScope.a(
                dailyForecastAlpha(
                    lastSwipeGestureDirection, isDailyForecastVisible, dailyForecastSummaryAlpha,
                    dailyDetailedForecastAlpha, dailyForecastListAlpha,
                )
            )
            return hn.q_2.a
        }
    }
    val layeredModifier = tc.a_2.w(nestedModifier, layerBlock)

    val backgroundColor: Long
    // Compact widths take a() of the colors, wider ones take tabRowBackground; each branch has its
    // own group key.
    if (changeBehavior) {
        composer.e(1395190689)
        backgroundColor = composer.C(h0.w0_2.a_5).a()
        composer.L()
    } else {
        composer.e(1395190778)
        backgroundColor = extendedColors(composer.C(h0.w0_2.a_5), composer).tabRowBackground
        composer.L()
    }

    // Read once for DayTabRow, while the tab loop reads selectedDayIndex.value again for each tab.
    val selectedIndex = selectedDayIndex.value
    val tabsContent = object : tn.l_2(2), sn.p_2<m0.g_2, Int, hn.q_2> {
        override fun invoke(tabsComposer: m0.g_2, tabsChanged: Int): hn.q_2 {
            if (((tabsChanged and 0xb) xor 2) == 0 && tabsComposer.r()) {
                tabsComposer.z()
            } else {
                days.forEachIndexed { index, _ ->
                    val selected = index == selectedDayIndex.value
                    // enabled is the negation of selected, so the current tab is disabled;
                    // EmptyTabClick is the click handler, and DayTabContent receives days, index,
                    // selectedDayIndex, action and changed.
                    val enabled = index != selectedDayIndex.value
                    b6_2.b(
                        selected, EmptyTabClick, null, enabled, null, 0L, 0L,
                        f.g_2.h(
                            tabsComposer, -819890125, true,
                            DayTabContent(days, index, selectedDayIndex, action, changed),
                        ) as sn.q_2<Any?, Any?, Any?, hn.q_2>,
                        tabsComposer, 12582960, 116,
                    )
                }
            }
            return hn.q_2.a
        }
    }
    DayTabRow(
        selectedIndex, layeredModifier, listState, backgroundColor, 0L, 0,
        DailyForecastSectionSingletons.tabIndicator, DailyForecastSectionSingletons.tabDivider,
        f.g_2.h(composer, -819889325, true, tabsContent) as sn.p_2<m0.g_2, Int, hn.q_2>,
        composer, 115015680, 16,
    )

    // When w() returns a scope, it is given a block that calls this function again with the same
    // arguments and changed or 1.
    val restartScope = composer.w()
    if (restartScope != null) {
        restartScope.a(object : tn.l_2(2), sn.p_2<m0.g_2, Int, hn.q_2> {
            override fun invoke(restartComposer: m0.g_2, restartChanged: Int): hn.q_2 {
                DailyForecastSection(
                    days, selectedDayIndex, lastSwipeGestureDirection, isDailyForecastVisible, isTablet, action,
                    restartComposer, changed or 1,
                )
                return hn.q_2.a
            }
        })
    }
}

/**
 * Tells whether the list is being scrolled.
 */
class IsScrollingProvider(@JvmField val listState: v.s1_2) : tn.l_2(0), sn.a_2<Any?> {
    /**
     * Returns listState.a() each time it is called; ScrollSync builds the collected flow from this
     * provider with df.a0_2.x.
     */
    override fun invoke(): Any? = listState.a()
}

/**
 * Stores the list's scroll offset while it is scrolling.
 */
class ScrollOffsetCollector(
    @JvmField val lastScrollOffset: m0.t0_2<Int>,
    @JvmField val listState: v.s1_2,
) : go.g_2<Any?> {
    override fun a(value: Any?, continuation: ln.d_2<in hn.q_2>): Any? {
        // A non-Boolean value throws ClassCastException; false leaves the stored offset untouched,
        // so after scrolling stops it keeps the last offset written while the value was true.
        if (value as Boolean) {
            lastScrollOffset.value = listState.f()
        }
        return hn.q_2.a
    }
}
