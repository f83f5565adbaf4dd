package platform

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import app.prefs.ThemeMode

/** Platform settings the app applies at start: the night mode and a cap on the font scale. */
class AndroidUtil {
    fun setThemeMode(themeMode: ThemeMode) {
        AppCompatDelegate.setDefaultNightMode(
            when (themeMode) {
                ThemeMode.DAY -> AppCompatDelegate.MODE_NIGHT_NO
                ThemeMode.NIGHT -> AppCompatDelegate.MODE_NIGHT_YES
                ThemeMode.FOLLOW_SYSTEM -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            },
        )
    }

    /** Called from attachBaseContext: a system font scale above fontScale is capped to it. */
    fun setFontScale(activity: Activity, context: Context, fontScale: Float) {
        val current = context.resources.configuration
        if (current.fontScale <= fontScale) return
        val config = Configuration(current).apply { this.fontScale = fontScale }
        (activity as? AppCompatActivity)?.applyOverrideConfiguration(config)
    }
}
