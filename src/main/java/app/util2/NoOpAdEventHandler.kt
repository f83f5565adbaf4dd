package app.util2

import android.view.View
import player3.AdEventHandler

/**
 * The seek bar's default: it ignores the session's ad events.
 */
class NoOpAdEventHandler : AdEventHandler<View>
