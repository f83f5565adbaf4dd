package searchlogic

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import dk.tallazo.android.stormgeo.feature.location.search.SearchFragment

/** The search screen lays itself out below the status bar: its view takes that inset as padding. */
class SearchInsetsListener(private val fragment: SearchFragment) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        view.setPadding(0, insets.getInsets(WindowInsetsCompat.Type.statusBars()).top, 0, 0)
        return insets
    }
}
