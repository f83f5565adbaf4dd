package app.support

import android.view.View
import player3.AdEventHandler

/**
 * The rewind and fast-forward buttons' default handler of clicks and centre-key presses; the
 * seeking it starts comes with the controls (issue 21).
 */
class DefaultEventHandler : AdEventHandler<View>
