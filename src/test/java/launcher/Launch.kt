package launcher

import android.app.Activity
import android.app.Application
import android.appwidget.AppWidgetManager
import android.os.Bundle
import dk.tallazo.android.stormgeo.R
import dk.tallazo.android.stormgeo.widget.LargeWidgetProvider
import dk.tallazo.android.stormgeo.widget.MediumWidgetProvider
import dk.tallazo.android.stormgeo.widget.SmallWidgetProvider
import dk.tallazo.android.stormgeo.widget.WidgetConfigureActivity
import org.robolectric.shadows.ShadowApplication
import android.content.Context
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.time.Duration
import org.robolectric.shadows.ShadowChoreographer
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.weather.WeatherBackend
import stubs.account.AccountBackend
import config.RequestConfiguration

/**
 * The README's start command: does the host's part only. It starts the weather and account stand-ins
 * and points the app's settings at them, lets Robolectric build the Application from the manifest, launches
 * NavHostActivity (with -Dlaunch.uri=<deep link> or -Dlaunch.extras=key=value,...; -Dlaunch.onboarded=true
 * stores onboarding as completed, fetches remote config and gives the window a status bar), prints what
 * the screen shows and saves it as target/launch/screen.png, at a common phone's size (411 x 891 dp, xxhdpi).
 * With -Dlaunch.widget=small|medium|large it adds that home-screen widget instead (see [addWidget]).
 * Run: mvn -B -q test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class Launch {

    companion object {
        // Before the class's test: Robolectric builds the Application (whose start reads these settings) before the test's instance.
        @org.junit.BeforeClass @JvmStatic
        fun startStandIns() {
            val backend = WeatherBackend(0).start()
            System.setProperty("firebase.remoteconfig.url", backend)
            System.setProperty("firebase.functions.url", backend)
            System.setProperty("weather.video.url", backend)
            println("Weather stand-in at $backend")
            val account = AccountBackend(0).start()
            System.setProperty(RequestConfiguration.ACCOUNT_API_URL, account)
            println("Account stand-in at $account")
        }
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("Application: ${app.javaClass.name}")
        // A phone has a device id (the play requests send it); Robolectric's device has none.
        android.provider.Settings.Secure.putString(app.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "launch-device")
        System.getProperty("launch.widget")?.let { size -> return addWidget(app, size) }
        val activityClass = try {
            Class.forName("dk.tallazo.android.stormgeo.NavHostActivity").asSubclass(Activity::class.java)
        } catch (e: ClassNotFoundException) {
            println("NavHostActivity is not in the build yet: no screen to show.")
            return
        }
        val intent = Intent(app, activityClass)
        System.getProperty("launch.uri")?.let { intent.action = Intent.ACTION_VIEW; intent.data = Uri.parse(it) }
        System.getProperty("launch.extras")?.split(",")?.filter { "=" in it }?.forEach {
            val (key, value) = it.split("=", limit = 2)
            value.toLongOrNull()?.let { number -> intent.putExtra(key, number) } ?: intent.putExtra(key, value)
        }
        val onboarded = System.getProperty("launch.onboarded") == "true"
        if (onboarded) {
            app.getSharedPreferences("${app.packageName}_prefs", Context.MODE_PRIVATE).edit().putBoolean("pref_key_onboarding_completed", true).commit()
            val fetch = FirebaseRemoteConfig.getInstance().fetchAndActivate()
            repeat(100) { if (!fetch.isComplete) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) } }
            ShadowChoreographer.setPaused(true)
        }
        val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
        val statusBar = WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.statusBars(), Insets.of(0, 24, 0, 0)).build()
        repeat(if (onboarded) 120 else 20) {
            if (onboarded) ViewCompat.dispatchApplyWindowInsets(activity.window.decorView, statusBar)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(50)
        }
        // -Dlaunch.tab=<a bottom navigation item's id name>, e.g. feature_media_page_navigation: the user taps that tab.
        System.getProperty("launch.tab")?.let { tab ->
            val item = app.resources.getIdentifier(tab, "id", app.packageName)
            val bar = activity.findViewById<View>(app.resources.getIdentifier("bottomNavigationView", "id", app.packageName))
            (bar as com.google.android.material.bottomnavigation.BottomNavigationView).selectedItemId = item
            repeat(120) {
                ViewCompat.dispatchApplyWindowInsets(activity.window.decorView, statusBar)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(50)
            }
        }
        val root = activity.window.decorView.rootView
        println("Screen shows:")
        printTexts(root, "  ")
        screens.Screens.texts(root).forEach { println("  $it") }
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/launch/screen.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved ${file.absolutePath}")
    }

    /**
     * Adds the [size] weather widget as a home screen does and saves its views as
     * target/launch/widget.png. Robolectric's app-widget manager plays the system: it binds the
     * widget to its provider, sends the provider its broadcasts and applies the views the app draws.
     * This does the host's part: it opens the widget's configure activity, where the place
     * -Dlaunch.widget.place (default Oslo) is searched and picked, then reports the widget's size
     * (small 200 x 170 dp, medium 300 x 180, large 300 x 220) and draws the widget's view.
     */
    private fun addWidget(app: Application, size: String) {
        ShadowApplication.setProcessName(app.packageName)
        app.applicationInfo.processName = app.packageName
        val fetch = FirebaseRemoteConfig.getInstance().fetchAndActivate()
        repeat(100) { if (!fetch.isComplete) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) } }
        ShadowChoreographer.setPaused(true)
        val (provider, width, height) = when (size) {
            "large" -> Triple(LargeWidgetProvider::class.java, 300, 220)
            "medium" -> Triple(MediumWidgetProvider::class.java, 300, 180)
            else -> Triple(SmallWidgetProvider::class.java, 200, 170)
        }
        val manager = AppWidgetManager.getInstance(app)
        val id = shadowOf(manager).createWidget(provider, R.layout.small_widget)
        val place = System.getProperty("launch.widget.place") ?: "Oslo"
        val intent = Intent(app, WidgetConfigureActivity::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
        val controller = Robolectric.buildActivity(WidgetConfigureActivity::class.java, intent).setup()
        val root = controller.get().window.decorView
        screens.Screens.idleUntil { screens.Screens.texts(root).isNotEmpty() }
        screens.Screens.type(root, "search_field", place)
        screens.Screens.idleUntil { place in screens.Screens.texts(root) }
        screens.Screens.click(root, place)
        screens.Screens.idleUntil { controller.get().isFinishing }
        val ok = shadowOf(controller.get()).resultCode == Activity.RESULT_OK
        println("Widget $id ($size) configured: ${if (ok) "OK, place $place" else "cancelled"}")
        controller.pause().stop().destroy()
        if (!ok) return

        fun view() = shadowOf(manager).getViewFor(id)
        fun shows(layout: (View) -> Boolean) = view()?.let { v ->
            v.findViewById<TextView>(R.id.widget_location_name)?.text?.isNotBlank() == true && layout(v)
        } == true
        fun await(done: () -> Boolean) {
            val end = System.currentTimeMillis() + 30_000
            while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(50) }
        }
        // The first drawing, then the size the home screen gives the widget (its layout follows).
        await { shows { true } }
        manager.updateAppWidgetOptions(id, Bundle().apply {
            putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, width)
            putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, width)
            putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, height)
            putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, height)
        })
        await {
            shows { v ->
                val rows = listOf(R.id.widget_periods, R.id.widget_days).map { (v.findViewById<ViewGroup>(it)?.childCount ?: 0) > 0 }
                rows == when (size) { "large" -> listOf(true, true); "medium" -> listOf(true, false); else -> listOf(false, false) }
            }
        }
        val widget = view()!!
        val density = app.resources.displayMetrics.density
        val (w, h) = (width * density).toInt() to (height * density).toInt()
        widget.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY))
        widget.layout(0, 0, w, h)
        println("Widget shows:")
        printTexts(widget, "  ")
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        widget.draw(Canvas(bitmap))
        val file = File("target/launch/widget.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved ${file.absolutePath}")
    }

    private fun printTexts(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("$indent${view.text}")
        view.contentDescription?.takeIf { it.isNotBlank() }?.let { println("$indent[$it]") }
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i), indent)
    }
}
