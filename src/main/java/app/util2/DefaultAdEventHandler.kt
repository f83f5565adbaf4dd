package app.util2

import android.view.View
import player3.AdEventHandler

/**
 * The timers' default handler of the session's ad events. Content without ads sends none, so it
 * has nothing to do; the ad events come with the ads.
 */
class DefaultAdEventHandler : AdEventHandler<View>
