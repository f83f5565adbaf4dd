package app.ui3

import view.ViewWrapper

// Orders components by their position within the parent group.
class ChildOrderComparator<T> : Comparator<T> {

    /**
     * Both arguments must be ViewWrappers or the cast throws. Equal positions compare as 0.
     */
    override fun compare(o1: T, o2: T): Int =
        compareValues(
            (o1 as ViewWrapper<*>).type,
            (o2 as ViewWrapper<*>).type
        )

}
