package screens

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/**
 * Test helpers for screens launched from NavHostActivity: what Compose shows (its semantics
 * tree), clicks by text, and the main looper run with time passing (frames, animations).
 */
object Screens {
    /** Destinations whose fragment class is not in the build yet open as an empty Fragment. */
    private object AwaitedFragments : FragmentFactory() {
        override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
            if (runCatching { Class.forName(className, false, classLoader) }.isSuccess) super.instantiate(classLoader, className) else Fragment()
    }

    fun awaitMissingFragments(app: Application) = app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
        override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
            (activity as FragmentActivity).supportFragmentManager.fragmentFactory = AwaitedFragments
        }
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    })

    /** Lets [steps] x 100 ms pass on the main looper, then returns. */
    fun idle(steps: Int = 10) = repeat(steps) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(5) }

    /**
     * Idles until [done] holds (or about 20 s of looper time passed). Each step also waits 25 ms of
     * real time, so the stand-ins' answers on their own threads arrive on a loaded machine too.
     */
    fun idleUntil(done: () -> Boolean) {
        repeat(200) { if (done()) return; idle(1); Thread.sleep(20) }
    }

    private fun roots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Compose nodes on screen (inside the root's width), merged as accessibility sees them. */
    private fun nodes(view: View): List<SemanticsNode> = roots(view).flatMap { root ->
        // Nothing draws here, so layout is run by hand as Compose's own test rule does.
        root.measureAndLayoutForTest()
        val width = root.view.width
        root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
            .filter { it.boundsInRoot.left >= 0f && it.boundsInRoot.left < width }
    }

    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    fun texts(view: View): List<String> = nodes(view).flatMap { it.texts() }

    /** Where the node showing [text] lies in its root. */
    fun bounds(view: View, text: String) = nodes(view).first { text in it.texts() }.boundsInRoot

    /** Drags a finger [dx] pixels sideways across the node showing [text] (touch events, 16 ms apart). */
    fun swipe(view: View, text: String, dx: Float) {
        val root = roots(view).first { r -> nodes(r.view).any { text in it.texts() } }
        val bounds = nodes(root.view).first { text in it.texts() }.boundsInRoot
        val (x, y) = bounds.center.x to bounds.center.y
        val start = SystemClock.uptimeMillis()
        fun send(action: Int, step: Int, at: Float) =
            root.view.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 16L, action, at, y, 0).also { it.source = InputDevice.SOURCE_TOUCHSCREEN })
        send(MotionEvent.ACTION_DOWN, 0, x)
        for (step in 1..10) send(MotionEvent.ACTION_MOVE, step, x + dx * step / 10)
        send(MotionEvent.ACTION_UP, 11, x + dx)
        idle()
    }

    /** What a screen reader reads for nodes that show no text (icons, images, described rows). */
    fun descriptions(view: View): List<String> = nodes(view).flatMap { it.descriptions() }

    private fun SemanticsNode.descriptions() = config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    /** Clicks the node that [description] describes (one without text, such as an icon). */
    fun clickDescribed(view: View, description: String) {
        val node = nodes(view).first { description in it.descriptions() && SemanticsActions.OnClick in it.config }
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Scrolls the sideways list whose items [itemDescription] describes to item [index]. */
    fun scrollTo(view: View, itemDescription: String, index: Int) {
        fun SemanticsNode.holds(): Boolean = children.any { itemDescription in it.descriptions() || it.holds() }
        val list = nodes(view).last { SemanticsActions.ScrollToIndex in it.config && it.holds() }
        list.config[SemanticsActions.ScrollToIndex].action!!.invoke(index)
        idle()
    }

    /** Replaces the text of the (first) text field on screen with [text]. */
    fun enterText(view: View, text: String) {
        val field = nodes(view).first { SemanticsActions.SetText in it.config }
        field.config[SemanticsActions.SetText].action!!.invoke(androidx.compose.ui.text.AnnotatedString(text))
        idle()
    }

    /** Drags the node showing [text] [dy] pixels down, slowly (the screen recomposes between moves). */
    fun drag(view: View, text: String, dy: Float) {
        val root = roots(view).first { r -> nodes(r.view).any { text in it.texts() } }
        val (x, y) = nodes(root.view).first { text in it.texts() }.boundsInRoot.center.let { it.x to it.y }
        val start = SystemClock.uptimeMillis()
        fun send(action: Int, step: Int) = root.view.dispatchTouchEvent(
            MotionEvent.obtain(start, start + step * 100L, action, x, y + dy * step / 20, 0).also { it.source = InputDevice.SOURCE_TOUCHSCREEN })
        send(MotionEvent.ACTION_DOWN, 0)
        for (step in 1..20) { send(MotionEvent.ACTION_MOVE, step); idle(1) }
        send(MotionEvent.ACTION_UP, 20)
        idle()
    }

    /** Types [text] into the text field tagged or showing [field], as the keyboard does. */
    fun type(view: View, field: String, text: String) {
        val node = nodes(view).first {
            it.config.getOrNull(SemanticsProperties.TestTag) == field || it.config.getOrNull(SemanticsProperties.EditableText)?.text == field
        }
        node.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    }

    /** Taps the [index]th switch, checkbox or toggle button on screen. */
    fun toggle(view: View, index: Int) {
        val node = nodes(view).filter { SemanticsProperties.ToggleableState in it.config && SemanticsActions.OnClick in it.config }[index]
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Types [text] into the [index]th text field on screen. */
    fun typeInto(view: View, index: Int, text: String) {
        val node = nodes(view).filter { SemanticsActions.SetText in it.config }[index]
        node.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    }

    /** Types [value] into the first text field on screen. */
    fun type(view: View, value: String) {
        val node = nodes(view).first { SemanticsActions.SetText in it.config }
        node.config[SemanticsActions.SetText].action!!.invoke(androidx.compose.ui.text.AnnotatedString(value))
    }

    /** Clicks the node showing [text]; a disabled control ignores it, as it ignores a touch. */
    fun click(view: View, text: String) {
        val node = nodes(view).first { text in it.texts() && SemanticsActions.OnClick in it.config }
        if (SemanticsProperties.Disabled !in node.config) node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Clicks [control] (a View); a disabled one ignores it, as it ignores a touch (performClick would not). */
    fun click(control: View) {
        if (control.isEnabled) control.performClick()
    }
}
