package app.ui3

import android.view.View
import android.view.ViewGroup
import player.layout.LayoutParamsHolder
import view.ViewWrapper

abstract class ViewComponent<T : View> : ViewWrapper<T> {
    // The labels the components declare.
    interface ViewLabel : ViewWrapper.ViewLabel


    /**
     * Accessing this before setParentKey throws, so getLabel only works on components added
     * through addChild.
     */
    private lateinit var parentKey: ViewWrapper.ViewLabel
    var position: Int = 0
    override var layoutParams: ViewGroup.LayoutParams = LayoutParamsHolder.WRAP_CONTENT
    /**
     * The comparator sorts siblings on this value.
     */
    override val type: Int
        get() = position

    override val id: Int
        get() = 0

    override fun getLabel() = parentKey

    // A component's own label (its reference); groups give theirs as the tooltip instead.
    open fun getReference(): ViewWrapper.ViewLabel = object : ViewWrapper.ViewLabel {
        override val text = ""
    }

    override val tooltip: ViewWrapper.ViewLabel
        get() = getReference()

    fun setParentKey(key: ViewWrapper.ViewLabel) {
        parentKey = key
    }
}
