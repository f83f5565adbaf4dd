/*
 * Routes navigation through a handler before the fragment navigator base class. For each entry, if
 * its destination is a FragmentNavigatorDestination whose className handler.a accepts, handler.b
 * takes the entry, the extras and the class name. Otherwise the entry goes alone to the base d.
 * The className is read from navigation XML in s, and equals and hashCode include it.
 */
package app.navfragment

import android.content.Context
import android.util.AttributeSet
import androidx.fragment.app.FragmentManager
import e4.h0_2
import e4.h_2
import e4.s_2
import e4.z_2
import h4.g_2
import k4.d_2

/**
 * Fragment navigator that passes a destination to [handler] when the handler accepts its class name.
 */
@h0_2.b_2("fragment")
class FragmentNavigator constructor(
    context: Context,
    manager: FragmentManager,
    containerId: Int,
    val handler: g_2
) : d_2(context, manager, containerId) {

    /**
     * Creates a destination tied to this navigator; j_4 creates the same kind.
     */
    final override fun a(): s_2 = FragmentNavigatorDestination(this)

    override fun d(
        entries: List<h_2>,
        options: z_2?,
        navigatorExtras: h0_2.a_2?
    ) {
        entries.forEach { entry ->
            val destination = entry.c as? FragmentNavigatorDestination
            // This cast is null for any other extras type, and the handler then gets null.
            val fragmentNavigatorExtras = navigatorExtras as? h4.b_2

            // A destination of another type, or one with a null className, counts as unhandled and
            // goes to the base d.
            val handled = destination?.className?.let { className ->
                if (handler.a(className)) {
                    handler.b(entry, fragmentNavigatorExtras, className)
                    true
                } else {
                    false
                }
            } ?: false

            if (!handled) {
                // For h4.b_2 extras, their b field is passed on instead of the wrapper; otherwise
                // the original extras, possibly null, are passed.
                val extra = if (fragmentNavigatorExtras != null) fragmentNavigatorExtras.b else navigatorExtras
                // Each unhandled entry goes through as its own one-item list, keeping the order of
                // the rest.
                super.d(listOf(entry), options, extra)
            }
        }
    }

    override fun j_4(): d_2.a_2 = FragmentNavigatorDestination(this)

    /**
     * Destination specific to [FragmentNavigator]
     */
    class FragmentNavigatorDestination(
        navigator: h0_2<out d_2.a_2>
    ) : d_2.a_2(navigator) {

        var className: String? = null

        override fun equals(other: Any?): Boolean {
            if (other !is FragmentNavigatorDestination || !super.equals(other)) return false
            return className == other.className
        }

        override fun hashCode(): Int {
            var result = super.hashCode()
            // A null className adds 0, so hashCode stays consistent with equals.
            result = 31 * result + (className?.hashCode() ?: 0)
            return result
        }

        /**
         * Inflate this destination's data from navigation XML.
         */
        override fun s(context: Context, attrs: AttributeSet) {
            super.s(context, attrs)
            val a = context.obtainStyledAttributes(attrs, NavigationSupport.destinationAttrs, 0, 0)
            // Index 0 of destinationAttrs holds the class name; it is null when the attribute is
            // absent.
            className = a.getString(0)
            a.recycle()
        }
    }
}
