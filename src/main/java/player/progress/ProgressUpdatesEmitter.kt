package player.progress

/**
 * The timers that follow a seek bar's progress: the seek bar's listener updates each display.
 */
class ProgressUpdatesEmitter {
    val displays: MutableList<TimerDisplay> = mutableListOf()

    // LayoutComponent registers the timers beside the seek bar under this name.
    val listeners: MutableList<TimerDisplay> get() = displays
}
