/*
 * Builds a ViewGroup from a flat set of components, where children find their parent by label.
 * addChild stamps a child with this group's tooltip as its parent key, sets its layout params and
 * its position (the count of existing children), then adds it to the creator's list. createView
 * makes the group, runs the initializer, then creates each matching child in position order and
 * adds it with its params.
 */
package app.ui3

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.player.ui.PlayerUiCreator
import player.session.PlayerUISession
import view.ViewWrapper

abstract class ViewGroupComponent<T : ViewGroup, U : ViewGroup.LayoutParams> : ViewComponent<T>() {

    var initializer: T.() -> Unit = {}

    fun addChild(creator: PlayerUiCreator, component: ViewWrapper<out View>, params: U) {
        // The position is the number of children already carrying this label, so the first child
        // gets 0 and the third gets 2.
        val childPosition = filterChildren(creator.children).size
        val key = createLabel()
        val vc = component as ViewComponent<*>
        vc.setParentKey(key)
        component.layoutParams = params
        vc.position = childPosition
        creator.children.add(component)
    }

    abstract fun createViewGroup(context: Context): T

    // PlayerUseCase adds its components to a group under this name.
    fun addComponent(container: PlayerUiCreator, component: ViewWrapper<out View>, params: U) =
        addChild(container, component, params)

    // The label that this group's children carry as their parent key: the group's own tooltip.
    fun createLabel() = tooltip

    override fun createView(context: Context, components: Set<ViewWrapper<out View>>, uiSession: PlayerUISession): T {
        val vg = createViewGroup(context)
        initializer.invoke(vg)
        val sorted: List<ViewWrapper<out View>> = filterChildren(components).sortedWith(ChildOrderComparator())
        for (component in sorted) {
            val childView = component.createView(context, components, uiSession)
            // An id of 0 means none, so the view keeps its own id.
            if (component.id != 0) childView.id = component.id
            vg.addView(childView, component.layoutParams)
        }
        return vg
    }

    // Components whose parent key is this group's label.
    fun filterChildren(components: Set<ViewWrapper<out View>>): List<ViewWrapper<out View>> {
        val filtered = ArrayList<ViewWrapper<out View>>()
        for (component in components) {
            if (component.getLabel() == createLabel()) {
                filtered.add(component)
            }
        }
        return filtered
    }
}
