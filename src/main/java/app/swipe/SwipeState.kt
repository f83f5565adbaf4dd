package app.swipe

/** The state of a horizontal swipe gesture: whether swiping is allowed and whether a drag is under way. */
class SwipeState(var enabled: Boolean = true, var dragging: Boolean = false)
