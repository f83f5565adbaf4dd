/*
 * Material bottom navigation bar that, once constructed, clears any window-insets listener its
 * base class had installed.
 */
package dk.tallazo.android.stormgeo.ui

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.bottomnavigation.BottomNavigationView

class WeatherBottomNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : BottomNavigationView(context, attrs, 0) {

    init {
        setOnApplyWindowInsetsListener(null)
    }
}
