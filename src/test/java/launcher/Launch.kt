package launcher

import android.app.Activity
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
 * Run: mvn -B -q test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class Launch {

    companion object {
        init {
            val backend = WeatherBackend(0).start()
            System.setProperty("firebase.remoteconfig.url", backend)
            System.setProperty("firebase.functions.url", backend)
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

    private fun printTexts(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("$indent${view.text}")
        view.contentDescription?.takeIf { it.isNotBlank() }?.let { println("$indent[$it]") }
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i), indent)
    }
}
